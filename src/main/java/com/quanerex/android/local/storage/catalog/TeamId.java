/*
 * Wraps a team id string; equality is by instance identity, while the hash comes from the id.
 */
package com.quanerex.android.local.storage.catalog;

public class TeamId {
    public final String id;

    public TeamId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "TeamId(id=" + id + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity only: new TeamId("a") does not equal another new TeamId("a"), though both hash
        // the same.
        return this == obj;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when id is null.
        return id.hashCode();
    }

    /** The id, under the name the repositories read it by. */
    public String getValue() {
        return id;
    }
}

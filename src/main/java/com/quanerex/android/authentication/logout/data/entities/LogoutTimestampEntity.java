/*
 * Logout entity that carries a single long timestamp fixed at construction.
 */
package com.quanerex.android.authentication.logout.data.entities;

public final class LogoutTimestampEntity extends LogoutEntity {

    public final long timestamp;

    public LogoutTimestampEntity(final long timestamp) {
        this.timestamp = timestamp;
    }

}

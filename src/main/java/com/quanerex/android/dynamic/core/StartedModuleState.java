/*
 * Value state holding an install session id, with equality, hashing and toString all based only on
 * that id.
 */
package com.quanerex.android.dynamic.core;

public final class StartedModuleState extends DynamicModuleState {

    public final int sessionId;

    public StartedModuleState(int sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "Started(sessionId=" + sessionId + ")";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StartedModuleState)) {
            return false;
        }
        StartedModuleState other = (StartedModuleState) o;
        return sessionId == other.sessionId;
    }

    @Override
    public final int hashCode() {
        // Using the id itself as the hash keeps it consistent with equals: two states with id 7
        // both hash to 7.
        return sessionId;
    }

}

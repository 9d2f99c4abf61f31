/*
 * Holds four expiry flags for a stored value, with a mask constructor that can force flags off and
 * value equality and hashing over all four flags. Neither constructor sets oneShot, so it is false
 * in every instance built here.
 */
package com.quanerex.android.local.storage.catalog;

public class TtlConfig {
    public final boolean flow;
    public final boolean userSession;
    public final boolean appSession;
    public final boolean oneShot;

    /** All four flags false: the value is kept until it is deleted. */
    public TtlConfig() {
        this(false, false, false, 0);
    }

    /**
     * Each bit set in {@code mask} forces the matching flag (1: flow, 2: userSession, 4: appSession) to false.
     */
    public TtlConfig(boolean flow, boolean userSession, boolean appSession, int mask) {
        // Example: flow = true with mask 10 (bits 2 and 8) keeps flow true, because bit 1 is
        // clear; bits above 4 have no effect.
        boolean flow1 = (mask & 1) != 0 ? false : flow;
        boolean userSession1 = (mask & 2) != 0 ? false : userSession;
        // Reassigns the parameter itself; the field is set from it below.
        appSession = (mask & 4) != 0 ? false : appSession;
        this.flow = flow1;
        this.userSession = userSession1;
        this.appSession = appSession;
        this.oneShot = false;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TtlConfig)) return false;
        TtlConfig otherTtlConfig = (TtlConfig) other;
        if (flow != otherTtlConfig.flow) return false;
        if (userSession != otherTtlConfig.userSession) return false;
        if (appSession != otherTtlConfig.appSession) return false;
        return oneShot == otherTtlConfig.oneShot;
    }

    @Override
    public final int hashCode() {
        // Folds the flags with multiplier 31; with only userSession true: ((0 * 31 + 1) * 31 + 0)
        // * 31 + 0 = 961.
        return (((((flow ? 1 : 0) * 31 + (userSession ? 1 : 0)) * 31 + (appSession ? 1 : 0)) * 31) + (oneShot ? 1 : 0));
    }

    @Override
    public String toString() {
        return "Ttl" + "(flow=" + flow + ", userSession=" + userSession + ", appSession=" + appSession + ", oneShot=" + oneShot + ')';
    }
}

/*
 * Bit-mask flag value whose equality is an overlap test rather than an exact match.
 */
package com.quanerex.android.mlwebkit.core.action;

public final class ActionFlags {

    public static final ActionFlags FLAG_ONE = new ActionFlags(0b01);
    public static final ActionFlags FLAG_TWO = new ActionFlags(0b10);

    public final int mask;

    public ActionFlags(int mask) {
        this.mask = mask;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ActionFlags)) {
            return false;
        }

        // Two flags are equal when their masks share a bit. For example, 0b11 equals FLAG_ONE
        // (0b11 & 0b01 = 1), but FLAG_ONE and FLAG_TWO differ (0b01 & 0b10 = 0).
        return (((ActionFlags) obj).mask & mask) != 0;
    }

    @Override
    public int hashCode() {
        return mask;
    }
}

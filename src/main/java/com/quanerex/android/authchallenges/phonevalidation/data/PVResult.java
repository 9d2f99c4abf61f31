/*
 * Holds an outcome as a value and an error, either of which may be null, and lets the error be
 * read only once.
 */
package com.quanerex.android.authchallenges.phonevalidation.data;

public abstract class PVResult {
    public boolean errorConsumed;
    public final Object value;
    public final Throwable error;

    // Each set bit of defaultsMask replaces the matching argument with null.
    public PVResult(Object value, Throwable error, int defaultsMask) {
        value = (defaultsMask & 1) != 0 ? null : value;
        error = (defaultsMask & 2) != 0 ? null : error;
        this.value = value;
        this.error = error;
    }

    /**
     * The first call returns the error, even when it is null, and sets the flag. Every later call
     * returns null. For example, with mask 2 the error is null, so both calls give null.
     */
    public final Throwable consumeError() {
        if (this.errorConsumed) {
            return null;
        }
        this.errorConsumed = true;
        return this.error;
    }
}

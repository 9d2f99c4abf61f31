/*
 * PVValidationState carrying the number of seconds to wait before a retry, kept as a long.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model;

public final class PVRetryState extends PVValidationState {
    public final long retryAfterSeconds;

    public PVRetryState(long retryAfterSeconds) {
        this.retryAfterSeconds = retryAfterSeconds;
    }
}

/*
 * Tracks retries for one step. The step is fixed, while the attempts count and its maxAttempts
 * limit stay writable by callers.
 */
package com.quanerex.android.remedies.models;

public final class RetryState {
    public int attempts;
    public final int step;
    public int maxAttempts;

    public RetryState(int step, int attempts, int maxAttempts) {
        this.step = step;
        this.attempts = attempts;
        this.maxAttempts = maxAttempts;
    }
}

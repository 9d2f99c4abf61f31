package com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation.event;

/**
 * Submit tracking of the code validation step.
 */
public final class CodeValidationSubmitTracker {

    private CodeValidationSubmitTracker() {
    }

    /**
     * Submit outcomes; reordering these constants changes their ordinal values.
     */
    public enum Status {
        SUCCESS, INVALID_CODE_LENGTH, EMPTY, SERVER_ERROR, FAILURE
    }
}

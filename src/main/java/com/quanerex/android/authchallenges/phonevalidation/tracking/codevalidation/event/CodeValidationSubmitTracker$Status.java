package com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation.event;

/**
 * Submit outcomes; reordering these constants changes their ordinal values.
 */
public enum CodeValidationSubmitTracker$Status {
    SUCCESS, INVALID_CODE_LENGTH, EMPTY, SERVER_ERROR, FAILURE
}

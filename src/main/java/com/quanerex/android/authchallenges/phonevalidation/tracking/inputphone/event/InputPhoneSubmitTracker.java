package com.quanerex.android.authchallenges.phonevalidation.tracking.inputphone.event;

/**
 * Submit tracking of the phone input step.
 */
public final class InputPhoneSubmitTracker {

    private InputPhoneSubmitTracker() {
    }

    /**
     * Submit outcomes; reordering these constants changes their ordinal values.
     */
    public enum Status {
        SUCCESS, USER_EXISTS, INVALID_PHONE_FORMAT, EMPTY, SERVER_ERROR
    }
}

package com.quanerex.android.authchallenges.phonevalidation.tracking.inputphone.event;

/**
 * Submit outcomes; reordering these constants changes their ordinal values.
 */
public enum InputPhoneSubmitTracker$Status {
    SUCCESS, USER_EXISTS, INVALID_PHONE_FORMAT, EMPTY, SERVER_ERROR
}

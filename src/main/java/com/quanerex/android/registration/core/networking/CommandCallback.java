package com.quanerex.android.registration.core.networking;

/**
 * Command clears its reference after any one of these, so a caller hears at most one per execute.
 */
public interface CommandCallback {
    /**
     * callback for the Command invocation
     *
     * @param response: response of the call made through retrofit
     */
    void onSuccess(Object response);

    /**
     * callback for the Command invocation in case the call couldn't be done
     *
     * @param errorCode: error code explaining the reason of why the invocation wasn't done
     */
    void onError(Object errorCode);

    /**
     * callback for the Command invocation when the call was cancelled
     */
    void onCancel();
}

package com.quanerex.android.userbiometric.interfaces;

/**
 * Listener to catch biometrics' responses.
 */
public interface BiometricListener {

    /**
     * Triggered when the biometric was validated successfully.
     */
    public void onSuccess();

    /**
     * Triggered when the biometric was not validated successfully.
     *
     * @param errorCode, biometric error received
     */
    public void onFailure(final int errorCode);

    /**
     * Triggered when an attempt fails.
     *
     * @param attempt, contains the number of the attempt that failed
     */
    public void onAttempt(final int attempt);

}

package com.quanerex.android.security.attestation;

/**
 * Attestation callback.
 */
public interface AttestationCallback {
    /**
     * Request for the signature of the App.
     *
     * @param signature of the identity of the App.
     */
    void onSuccess(String signature);

    /**
     * Error trying to request for the signature of the App.
     *
     * @param exception exception.
     */
    void onFailure(String exception);
}

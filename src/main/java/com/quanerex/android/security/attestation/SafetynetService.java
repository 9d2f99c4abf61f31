package com.quanerex.android.security.attestation;

import android.content.Context;

import com.quanerex.android.security.attestation.playIntegrity.AttestationServiceImpl;

/**
 * Entry point to request attestation signatures of the App.
 */
public final class SafetynetService {

    public static SafetynetService instance;
    public final AttestationServiceImpl playIntegrityClient;

    public SafetynetService() {
        final int defaultCode = AttestationDefaults.DEFAULT_CODE;
        // Every instance shares the same attestation client.
        playIntegrityClient = AttestationServiceImpl.INSTANCE;
    }

    /**
     * Creation happens under the class lock, so concurrent first calls still build only one
     * instance.
     */
    public static SafetynetService getInstance() {
        synchronized (SafetynetService.class) {
            if (instance == null) {
                instance = new SafetynetService();
            }
        }
        return instance;
    }

    /**
     * Requests for the signature of the App.
     *
     * @param context    {@link Context};
     * @param onResponse {@link AttestationCallback} the handler of what to do after receiving the response;
     */
    public final void requestAttestation(final Context context, final AttestationCallback onResponse) {
        // Every request sends the fixed trace id "unknown".
        final String traceId = "unknown";
        playIntegrityClient.retrieveAttestationSignature(context,
            traceId,
            onResponse);
    }

    /**
     * Prepares the attestation service to respond to later requests.
     */
    public void prepareAttestation(final Context context) {
        final String traceId = "unknown";
        playIntegrityClient.prepareAttestation(context, traceId);
    }

    /**
     * Returns the attestation signature of the App.
     */
    public String retrieveAttestationSignature(final Context context) {
        // Returns whatever the client has cached; prepareAttestation is the call that readies the
        // service beforehand.
        return playIntegrityClient.getCachedSignature(context);
    }
}

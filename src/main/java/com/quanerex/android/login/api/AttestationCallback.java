/*
 * Receives the result of an attestation request for a pending challenge step and then sends that
 * step to the login service. Both callbacks stamp the returned signature into every response of
 * the held challenge resource first, then call updateTransaction, so the attestation is already in
 * place when the resource is serialized for the request.
 */
package com.quanerex.android.login.api;

import android.app.Application;

import com.quanerex.android.login.api.data.ChallengeResponseResource;

public final class AttestationCallback implements com.quanerex.android.security.attestation.AttestationCallback {

    public final LoginTransactionManager loginManager;
    public final ChallengeResponseResource challengeResource;
    public final Application application;
    public final String transactionId;

    public AttestationCallback(final LoginTransactionManager loginManager,
                               final ChallengeResponseResource challengeResource,
                               final Application application, final String transactionId) {
        this.loginManager = loginManager;
        this.challengeResource = challengeResource;
        this.application = application;
        this.transactionId = transactionId;
    }

    @Override
    public final void onSuccess(String signature) {

        LoginTransactionManager.setAttestation(signature, challengeResource);

        LoginTransactionManager.updateTransaction(loginManager, application, transactionId,
                challengeResource);
    }

    @Override
    public final void onFailure(String signature) {

        // A failed attestation still stamps whatever signature arrived and continues the update,
        // so the login flow is not halted here.
        LoginTransactionManager.setAttestation(signature, challengeResource);

        LoginTransactionManager.updateTransaction(loginManager, application, transactionId,
                challengeResource);
    }
}

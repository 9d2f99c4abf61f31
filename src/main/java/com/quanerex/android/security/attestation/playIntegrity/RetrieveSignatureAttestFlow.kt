/*
 * Chooses how to finish a signature request from the token creation result. A created attest token
 * goes through the service's send step, and the block passed to that step reports it as a success.
 * A missing response or token is reported as a failure instead.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import com.quanerex.android.security.attestation.AttestationCallback
import com.quanerex.android.security.attestation.AttestationContext
import com.quanerex.android.security.attestation.commons.OneTimeAction
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse

internal suspend fun retrieveSignatureAttestFlow(
    callback: AttestationCallback,
    singleResponseWrapper: OneTimeAction,
    context: Context,
    source: String,
    tracker: AttestationContext,
    startTime: Long,
    response: TokenCreatedResponse?
) {
    // Both a null response and a response with a null attest token go to the failure branch below.
    response?.attestToken?.let { attestToken ->
        AttestationServiceImpl.processSendCallback(
            context = context,
            source = source,
            tracker = tracker,
            startTime = startTime,
            attestToken = attestToken
        ) {
            retrieveSignatureAttestBlock(callback, attestToken, singleResponseWrapper)
        }
    } ?: run {
        // No token was created, report a timeout
        AttestationServiceImpl.wrapOnFailureUI(
            callback,
            "attestation_timeout",
            singleResponseWrapper
        )
    }
}

/*
 * Reports the token string held by an attest token to the callback as a success, passing the
 * one-time action wrapper along.
 */
package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.AttestationCallback
import com.quanerex.android.security.attestation.commons.OneTimeAction
import com.quanerex.android.security.attestation.playIntegrity.model.AttestToken

internal suspend fun retrieveSignatureAttestBlock(
    callback: AttestationCallback,
    attestToken: AttestToken,
    singleResponseWrapper: OneTimeAction
) {
    AttestationServiceImpl.wrapOnSuccessUI(callback, attestToken.token, singleResponseWrapper)
}

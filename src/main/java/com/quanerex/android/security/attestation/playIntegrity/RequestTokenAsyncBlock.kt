/*
 * Creates the attest token through the service, hands the result to the caller's callback, and
 * then processes that same result with the same context and tracker.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import com.quanerex.android.security.attestation.AttestationContext
import com.quanerex.android.security.attestation.playIntegrity.model.AttestToken
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse

/** Creates the attest token, notifies the caller and then processes the response. */
internal suspend fun requestTokenAsyncBlock(
    context: Context,
    attestToken: AttestToken?,
    source: String,
    tracker: AttestationContext,
    callbackTokenCreated: (TokenCreatedResponse) -> Unit
) {

    val tokenCreatedResponse =
        AttestationServiceImpl.createAttestToken(
            context,
            attestToken,
            source,
            tracker
        )
    callbackTokenCreated.invoke(tokenCreatedResponse)
    // Processing starts only after the callback returns. An exception thrown by the callback ends
    // the block before processing.
    AttestationServiceImpl.processAttestTokenResponse(context, tokenCreatedResponse, tracker)
}

/*
 * Delivers an attestation signature to a callback. The stored token is reused when isUsable
 * accepts it; otherwise processCreateAttestTokenScope creates a new one. Both paths and the catch
 * blocks share one OneTimeAction. Because wrapOnFailureUI checks that shared action first, the
 * failure callback fires at most once per call.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import com.quanerex.android.security.attestation.AttestationCallback
import com.quanerex.android.security.attestation.AttestationContext
import com.quanerex.android.security.attestation.RunningMode
import com.quanerex.android.security.attestation.commons.OneTimeAction
import com.quanerex.android.security.attestation.exception.CreateAttestException
import java.util.Date

internal suspend fun AttestationServiceImpl.retrieveAttestationSignature(
    context: Context,
    internalCallback: AttestationCallback,
    source: String
) {
    // This is created before the try so the catch blocks can pass the same instance to
    // wrapOnFailureUI.
    val actionToken = OneTimeAction()

    try {
        // The start time is taken before the token lookup and handed to both branches.
        val startTime = Date().time
        val tracker = AttestationContext(source, deviceId = configService.getDeviceId(context))
        tracker.trackStart(RunningMode.PUBLISH_RESULT)

        val currentToken = repository.getAttestToken()
        // This is null when no token is stored, when isUsable rejects it, or when its token field
        // is null.
        val signature = currentToken?.takeIf { isUsable(it) }?.token

        // Reuse the stored token while it is usable, otherwise create a new one.
        if (currentToken != null && signature != null) {
            processSendCallback(context, source, tracker, startTime, currentToken) {
                retrieveSignatureReuseBlock(tracker, internalCallback, signature, actionToken)
            }
        } else {
            processCreateAttestTokenScope(context, currentToken, source, tracker) { response ->
                retrieveSignatureAttestFlow(internalCallback, actionToken, context, source, tracker, startTime, response)
            }
        }
    } catch (error: CreateAttestException) {
        wrapOnFailureUI(internalCallback, "attestation_failed", actionToken)
    } catch (exception: Exception) {
        com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("attestation_failed", exception)
        wrapOnFailureUI(internalCallback, "attestation_failed", actionToken)
    }
}

/*
 * Marks the token active and launches changeUse on the service scope without waiting for it. It
 * then runs the caller's callback, tracks a finish event with the elapsed time, and starts a
 * REFETCH prepare with the same token.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import com.quanerex.android.security.attestation.AttestationContext
import com.quanerex.android.security.attestation.RunningMode
import com.quanerex.android.security.attestation.playIntegrity.model.AttestToken
import java.util.Date
import kotlinx.coroutines.launch

internal suspend inline fun processSendCallbackBody(
    attestToken: AttestToken,
    noinline callback: suspend () -> Unit,
    context: AttestationContext,
    startTimeMillis: Long,
    applicationContext: Context,
    source: String
) {
    attestToken.active = true
    AttestationServiceImpl.scope.launch {
        changeUse()
    }

    callback()
    // Elapsed milliseconds since startTimeMillis; for example, 1500 if the attestation started 1.5
    // seconds earlier.
    val duration = Date().time - startTimeMillis
    val trackBuilder = context.createTrackBuilder("/auth/attestation/finish")
        .withData("duration", duration.toString())
    context.track(trackBuilder)
    AttestationServiceImpl.executePrepare(
        applicationContext,
        source,
        RunningMode.REFETCH,
        context,
        attestToken
    )
}

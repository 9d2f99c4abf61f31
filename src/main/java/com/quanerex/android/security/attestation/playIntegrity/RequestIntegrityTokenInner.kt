/*
 * Logs a tracking event for one token attempt. It then turns the listener-based Play Integrity
 * request into a suspending call that returns the token string or throws the request's failure.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.quanerex.android.security.attestation.AttestationContext
import com.quanerex.android.security.attestation.playIntegrity.model.Nonce
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal suspend fun requestIntegrityTokenInner(
    tracker: AttestationContext,
    attempt: Int,
    context: Context,
    nonce: Nonce
): String {
    val trackBuilder = tracker.createTrackBuilder("/auth/attestation/signature/request")
        .withData("retries", "$attempt")
    tracker.sendTrack(trackBuilder)
    // Ask Play Integrity for a token bound to the given nonce
    return suspendCoroutine { continuation ->
        val integrityManager = IntegrityManagerFactory.create(
            context.applicationContext
        )
        val integrityTokenResponse = integrityManager.requestIntegrityToken(
            IntegrityTokenRequest.builder()
                .setNonce(nonce.token)
                .build()
        )

        // Whichever listener fires resumes the coroutine once.
        integrityTokenResponse
            .addOnSuccessListener { continuation.resume(it.token()) }
            .addOnFailureListener { continuation.resumeWithException(it) }
    }
}

/*
 * Records a nonce-request tracking event carrying the retry count, then asks the shared
 * attestation service to create a token and returns the resulting nonce response.
 */
package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.BaseTracker
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse

/**
 * Request a nonce to create an attestation token
 *
 * @return [TokenCreatedResponse] nonce response
 */
internal suspend fun createAttestTokenRequest(
    tracker: BaseTracker,
    retries: Int,
    request: AttestTokenRequest
): TokenCreatedResponse {
    val builder = tracker.createTrackBuilder(
        eventPath = "/auth/attestation/nonce/request",
    )
        .withData("retries", retries.toString())
    tracker.track(builder)

    val service = AttestationServiceImpl.serviceProvider.getService()
    // Unlike the association request, this returns the parsed body directly rather than a wrapped
    // Response.
    return service.createToken(request)
}

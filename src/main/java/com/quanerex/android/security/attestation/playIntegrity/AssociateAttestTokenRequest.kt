/*
 * Records a tracking event for one association attempt, tagged with the retry count, then sends
 * the association request through the shared attestation service and returns its response.
 */
package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.BaseTracker
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenResponse
import retrofit2.Response

/**
 * Request to associate a token
 *
 * @return [AssociateTokenResponse] association response
 */
internal suspend fun associateAttestTokenRequest(
    tracker: BaseTracker,
    retries: Int,
    request: AssociateTokenRequest
): Response<AssociateTokenResponse> {
    val builder = tracker.createTrackBuilder(
        eventPath = "/auth/attestation/associate/request",
    )
        .withData("retries", retries.toString())
    // Tracking happens before the network call, so each attempt is recorded even when the call
    // that follows fails.
    tracker.track(builder)

    val service = AttestationServiceImpl.serviceProvider.getService()
    // The Response is returned unwrapped, so the caller inspects its status and body itself.
    return service.associateToken(request)
}

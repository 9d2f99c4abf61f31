package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.BaseTracker
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.quanerex.android.security.attestation.playIntegrity.utils.retryIO
import retrofit2.Response

/**
 * Request to associate a token, passing the current retry count to each attempt
 *
 * @return [AssociateTokenResponse] association response
 */
internal suspend fun associateAttestTokenWithRetries(
    tracker: BaseTracker,
    request: AssociateTokenRequest
): Response<AssociateTokenResponse> =
    retryIO(maxAttempts = AttestationServiceImpl.configService.maxAttempts, initialDelay = 0) { retries ->
        withContext(Dispatchers.IO) {
            // Attempts are bounded by the service's maxAttempts. The IO
            // dispatcher keeps the network call off the caller's thread.
            associateAttestTokenRequest(tracker, retries, request)
        }
    }

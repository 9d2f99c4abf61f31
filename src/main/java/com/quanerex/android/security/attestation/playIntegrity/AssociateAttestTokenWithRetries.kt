package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.BaseTracker
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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
    AttestationServiceImpl.retryExecutor.execute { retries ->
        withContext(Dispatchers.IO) {
            // Retries come from retryExecutor, which the nonce flow does not use. The IO
            // dispatcher keeps the network call off the caller's thread.
            associateAttestTokenRequest(tracker, retries, request)
        }
    }

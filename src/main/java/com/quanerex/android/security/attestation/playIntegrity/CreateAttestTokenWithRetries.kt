package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.BaseTracker
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.quanerex.android.security.attestation.playIntegrity.utils.retryIO

/**
 * Request a nonce, passing the current retry count to each attempt
 *
 * @return [TokenCreatedResponse] nonce response
 */
internal suspend fun createAttestTokenWithRetries(
    tracker: BaseTracker,
    request: AttestTokenRequest
): TokenCreatedResponse =
    retryIO(maxAttempts = AttestationServiceImpl.configService.maxAttempts, initialDelay = 0) { retries ->
        withContext(Dispatchers.IO) {
            // Attempts are bounded by the service's maxAttempts.
            createAttestTokenRequest(tracker, retries, request)
        }
    }

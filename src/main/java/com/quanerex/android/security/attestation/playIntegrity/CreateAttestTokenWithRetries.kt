package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.BaseTracker
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Request a nonce, passing the current retry count to each attempt
 *
 * @return [TokenCreatedResponse] nonce response
 */
internal suspend fun createAttestTokenWithRetries(
    tracker: BaseTracker,
    request: AttestTokenRequest
): TokenCreatedResponse =
    AttestationServiceImpl.executor.execute { retries ->
        withContext(Dispatchers.IO) {
            // This uses executor, not retryExecutor, so its retry policy can differ from the
            // association flow.
            createAttestTokenRequest(tracker, retries, request)
        }
    }

/*
 * Runs the inner token request on the IO dispatcher, so the request and its tracking start off the
 * caller's thread; the arguments pass through unchanged.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import com.quanerex.android.security.attestation.AttestationContext
import com.quanerex.android.security.attestation.playIntegrity.model.Nonce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun requestIntegrityTokenOuter(
    attempt: Int,
    tracker: AttestationContext,
    context: Context,
    nonce: Nonce
): String = withContext(Dispatchers.IO) {
    requestIntegrityTokenInner(tracker, attempt, context, nonce)
}

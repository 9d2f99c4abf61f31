package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.AttestationCallback
import com.quanerex.android.security.attestation.commons.OneTimeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Execute [onFailure] callback in the UI thread.
 */
internal suspend fun wrapOnFailureUI(
    callback: AttestationCallback,
    error: String,
    actionToken: OneTimeAction
) {
    // Delivered once through actionToken, the same instance the caller passes to its success
    // path.
    if (!actionToken.executed) {
        actionToken.executed = true
        withContext(Dispatchers.Main) {
            wrapOnFailureUIBlock(callback, error)
        }
    }
}

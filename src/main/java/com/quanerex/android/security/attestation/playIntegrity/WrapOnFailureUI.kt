package com.quanerex.android.security.attestation.playIntegrity

import com.google.firebase.ml.modeldownloader.internal.q
import com.quanerex.android.security.attestation.AttestationCallback
import com.quanerex.android.security.attestation.commons.OneTimeAction
import kotlinx.coroutines.Dispatchers

/**
 * Execute [onFailure] callback in the UI thread.
 */
internal suspend fun wrapOnFailureUI(
    callback: AttestationCallback,
    error: String,
    actionToken: OneTimeAction
) {
    // Delivered through actionToken.execute, the same instance the caller passes to its success
    // path.
    actionToken.execute {
        q.r(Dispatchers.Main) {
            wrapOnFailureUIBlock(callback, error)
        }
    }
}

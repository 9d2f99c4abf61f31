package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.AttestationCallback

/**
 * Execute [onSuccess] callback in the UI thread.
 */
internal fun wrapOnSuccessUIBlock(
    callback: AttestationCallback,
    hashToken: String?,
    token: String
) {
    // Callers receive either the hashed or the raw token, never both.
    callback.onSuccess(hashToken ?: token)
}

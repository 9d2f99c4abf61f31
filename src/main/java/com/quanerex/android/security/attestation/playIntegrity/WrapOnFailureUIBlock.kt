package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.AttestationCallback

/**
 * Execute [onFailure] callback in the UI thread.
 */
internal fun wrapOnFailureUIBlock(
    callback: AttestationCallback,
    token: String
) = callback.onFailure(token)

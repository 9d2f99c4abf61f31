package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.AttestationCallback
import com.quanerex.android.security.attestation.AttestationContext
import com.quanerex.android.security.attestation.commons.OneTimeAction

// Tracks the reuse of an already available token and reports it to the callback
internal suspend fun retrieveSignatureReuseBlock(
    tracker: AttestationContext,
    callback: AttestationCallback,
    token: String,
    singleResponseWrapper: OneTimeAction
) {
    // Tracked first, so the reuse event is logged even if delivering success to the callback
    // throws.
    tracker.sendTrack(tracker.createTrackBuilder("/auth/attestation/signature/reuse"))
    AttestationServiceImpl.wrapOnSuccessUI(callback, token, singleResponseWrapper)
}

/*
 * Reports a successful attestation on the main dispatcher. When a link seed is stored, the token
 * is replaced by its seeded hash.
 */
package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import com.quanerex.android.security.attestation.AttestationCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Execute [onSuccess] callback in the UI thread.
 */
internal suspend fun wrapOnSuccessUI(
    token: String,
    callback: AttestationCallback
) {
    val linkSeed = AttestationServiceImpl.repository.getLinkSeed(false)
    // This stays null when no seed is stored, and wrapOnSuccessUIBlock then delivers the raw
    // token.
    val hashToken = linkSeed?.let {
        OnboardingDataSource.hashWithSeed(token, it.token)
    }

    withContext(Dispatchers.Main) {
        wrapOnSuccessUIBlock(callback, hashToken, token)
    }
}

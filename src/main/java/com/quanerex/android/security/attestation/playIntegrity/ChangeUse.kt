package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.playIntegrity.source.TokenSource
import com.quanerex.android.security.attestation.playIntegrity.utils.AttestationStorage

/**
 * Change the use state of the token to true
 */
internal fun changeUse() {
    val source = AttestationServiceImpl.repository.store
    // If no token is stored, nothing is saved.
    source.getToken()?.apply {
        active = true
        // Writing back under tokenKey keeps the flag for later reads.
        source.writeValue(AttestationStorage.tokenKey, this)
    }
}

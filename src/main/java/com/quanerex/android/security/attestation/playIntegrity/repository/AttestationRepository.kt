package com.quanerex.android.security.attestation.playIntegrity.repository

import com.quanerex.android.security.attestation.playIntegrity.model.AttestToken
import com.quanerex.android.security.attestation.playIntegrity.model.LinkSeed
import com.quanerex.android.security.attestation.playIntegrity.source.LinkSeedSource
import com.quanerex.android.security.attestation.playIntegrity.source.TokenSource
import com.quanerex.android.security.attestation.playIntegrity.utils.AttestationStorage

internal class AttestationRepository(
    private val tokenSource: TokenSource,
    private val linkerSeedSource: LinkSeedSource
) {
    fun saveAttestToken(attestToken: AttestToken) {
        // The in-memory token is set before storage is written, so it holds the new token even if
        // saving throws.
        tokenSource.token = attestToken
        tokenSource.save(AttestationStorage.tokenKey, attestToken)
    }

    fun getAttestToken(): AttestToken? = tokenSource.getToken()

    // With useCache only the in-memory seed is returned; otherwise storage is read when it is missing.
    fun getLinkSeed(useCache: Boolean): LinkSeed? {
        // Without useCache a stored seed is read only when none is in memory; the read value is
        // not kept in linkSeed here.
        return if (useCache) linkerSeedSource.linkSeed else linkerSeedSource.linkSeed ?: linkerSeedSource.read(
            AttestationStorage.linkSeedKey, LinkSeed::class.java
        )
    }
}

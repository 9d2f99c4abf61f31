package com.quanerex.android.security.attestation.playIntegrity.repository

import android.content.Context
import com.quanerex.android.security.attestation.AttestationContext
import com.quanerex.android.security.attestation.playIntegrity.associateAttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.createAttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenResponse
import com.quanerex.android.security.attestation.playIntegrity.model.AttestToken
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.Nonce
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse
import com.quanerex.android.security.attestation.playIntegrity.requestIntegrityTokenOuter
import retrofit2.Response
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
        tokenSource.writeValue(AttestationStorage.tokenKey, attestToken)
    }

    fun getAttestToken(): AttestToken? = tokenSource.getToken()

    // With useCache only the in-memory seed is returned; otherwise storage is read when it is missing.
    fun getLinkSeed(useCache: Boolean): LinkSeed? {
        // Without useCache a stored seed is read only when none is in memory; the read value is
        // not kept in linkSeed here.
        return if (useCache) linkerSeedSource.linkSeed else linkerSeedSource.linkSeed ?: linkerSeedSource.readValue(
            AttestationStorage.linkSeedKey, LinkSeed::class.java
        )
    }

    /** The attest token storage. */
    val store: TokenSource
        get() = tokenSource

    /** The link seed storage. */
    val linkSeedStore: LinkSeedSource
        get() = linkerSeedSource

    /** Asks the server for a new attest token (and its nonce); [attempt] is tracked. */
    suspend fun createAttestToken(tracker: AttestationContext, request: AttestTokenRequest, attempt: Int): TokenCreatedResponse =
        createAttestTokenRequest(tracker, attempt, request)

    /** Asks Play Integrity for a token bound to [nonce]. */
    suspend fun requestIntegrityToken(tracker: AttestationContext, context: Context, nonce: Nonce, attempt: Int): String =
        requestIntegrityTokenOuter(attempt, tracker, context, nonce)

    /** Links the Play Integrity signature to the attest token on the server. */
    suspend fun associateAttestToken(
        tracker: AttestationContext,
        request: AssociateTokenRequest,
        attempt: Int
    ): Response<AssociateTokenResponse> = associateAttestTokenRequest(tracker, attempt, request)
}

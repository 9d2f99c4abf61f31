/*
 * Retrofit calls to the attestation server: one creates an attest token, the other links a Play
 * Integrity result to it.
 */
package com.quanerex.android.security.attestation.playIntegrity.service

import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenResponse
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface PlayIntegrityApi {

    @POST("v2/android/attest_token")
    suspend fun createToken(
        @Body body: AttestTokenRequest
    ): TokenCreatedResponse


    /**
     * Returning the raw Response means a non-2xx status reaches the caller as a value rather than
     * an exception.
     */
    @POST("v3/android/attest_token/link")
    suspend fun associateToken(@Body body: AssociateTokenRequest): Response<AssociateTokenResponse>
}

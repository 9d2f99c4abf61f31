/*
 * Declares the Retrofit endpoints for validating in-app TOTP challenges. One fetches a challenge's
 * context for a group id. The others submit a verification code through the standard or web-mobile
 * challenge route, or through a start call with no challenge. The submit calls return Unit, so the
 * caller sees only success or an exception.
 */
package com.quanerex.android.security_two_fa.totpinapp.api

import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ValidationApi {

    /**
     * Null site or platform values are left out of the query string.
     */
    @PUT("authenticators/totp_in_app/validation/challenge/{challengeId}")
    suspend fun validateChallenge(
        @Header("User-Agent") userAgent: String,
        @Header("Authorization") accessToken: String,
        @Header("X-Verification-Code") verificationCode: String,
        @Path("challengeId") challengeId: String,
        @Query("site_id") site: String?,
        @Query("platform_id") platform: String?,
        @Body body: LinkedHashMap<String, Any?>,
    )

    /**
     * The leading slash makes this path resolve from the host root, ignoring any path in the base
     * URL, unlike the other endpoints here.
     */
    @PUT("/authenticators/totp_in_app/validation/challenge/web_mobile/{challengeId}")
    suspend fun validateChallengeWebMobile(
        @Header("User-Agent") userAgent: String,
        @Header("Authorization") accessToken: String,
        @Header("X-Verification-Code") verificationCode: String,
        @Path("challengeId") challengeId: String,
        @Query("site_id") site: String?,
        @Query("platform_id") platform: String?,
        @Body body: LinkedHashMap<String, Any?>,
    )

    /**
     * group_id is required here, unlike the optional site and platform queries on the submit
     * calls.
     */
    @GET("authenticators/totp_in_app/validation/challenge/{challengeId}/context")
    suspend fun getChallengeContext(
        @Header("Authorization") accessToken: String,
        @Path("challengeId") challengeId: String,
        @Query("group_id") groupId: String,
    ): LinkedHashMap<String, Any?>

    @POST("authenticators/totp_in_app/validation")
    suspend fun startValidation(
        @Header("User-Agent") userAgent: String,
        @Header("Authorization") accessToken: String,
        @Header("X-Verification-Code") verificationCode: String,
        @Query("site_id") site: String,
    )
}

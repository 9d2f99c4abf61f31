/*
 * Declares the Retrofit calls for enrollment keys: one fetches the server's public key, one
 * creates the user's public key and one replaces it. The save and update calls send the
 * authorization, Signature and user-id headers with a body and return a bare Response, so callers
 * must check its status themselves.
 */
package com.quanerex.android.authentication_enrollment.data.service

import com.quanerex.android.authentication_enrollment.data.model.EnrollmentGetPublicKeyResponse
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSavePublicKeyBody
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentUpdatePublicKeyBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

internal interface EnrollmentService {

    /**
     * This call sends no headers, and because it returns the body type directly, Retrofit throws
     * on a non-2xx status.
     */
    @GET("key-set/public-key")
    suspend fun getPublicKey(): EnrollmentGetPublicKeyResponse

    @PUT("enrollment/public-key")
    suspend fun updatePublicKey(
        @Header("authorization") authorization: String,
        @Header("Signature") signature: String,
        @Header("user-id") userId: String,
        @Body body: EnrollmentUpdatePublicKeyBody,
    ): Response<Void>

    @POST("enrollment/public-key")
    suspend fun savePublicKey(
        @Header("authorization") authorization: String,
        @Header("Signature") signature: String,
        @Header("user-id") userId: String,
        @Body body: EnrollmentSavePublicKeyBody,
    ): Response<Void>
}

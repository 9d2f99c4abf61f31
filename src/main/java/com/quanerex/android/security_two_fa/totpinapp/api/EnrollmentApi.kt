/*
 * Declares the Retrofit endpoints for the in-app TOTP enrollment lifecycle: start, create with or
 * without an Authorization header, confirm with a verification code, record a scan, and abort.
 * Each is a suspend function, so it must be called from a coroutine, and a non-2xx response
 * surfaces as an HttpException rather than a returned value.
 */
package com.quanerex.android.security_two_fa.totpinapp.api

import com.quanerex.android.security_two_fa.totpinapp.model.Enrollment
import com.quanerex.android.security_two_fa.totpinapp.model.ReauthenticationId
import com.quanerex.android.security_two_fa.totpinapp.model.Transaction
import com.quanerex.android.security_two_fa.totpinapp.model.TransactionCode
import com.quanerex.android.security_two_fa.totpinapp.model.TransactionId
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface EnrollmentApi {

    @POST("authenticators/totp_in_app/enrollment/start")
    suspend fun startEnrollment(
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
    ): TransactionId

    /**
     * platform_id is fixed in the path string while site_id is appended as a query; the code
     * travels in the X-Verification-Code header.
     */
    @PUT("authenticators/totp_in_app/enrollment/{enrollmentId}?platform_id=mp")
    suspend fun confirmEnrollment(
        @Header("User-Agent") userAgent: String,
        @Header("X-Verification-Code") verificationCode: String,
        @Path("enrollmentId") enrollmentId: String,
        @Query("site_id") siteId: String
    ): TransactionCode

    /**
     * X-Reauth-Token is nullable, and Retrofit omits a header whose value is null.
     */
    @POST("authenticators/totp_in_app/enrollment?platform_id=mp")
    suspend fun createEnrollment(
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Header("X-Reauth-Token") reauthToken: String?,
        @Body transaction: Transaction,
        @Query("site_id") siteId: String
    ): Enrollment

    /**
     * Same endpoint as createEnrollment, sent without Authorization or reauth headers.
     */
    @POST("authenticators/totp_in_app/enrollment?platform_id=mp")
    suspend fun createEnrollmentWithoutAuth(
        @Header("User-Agent") userAgent: String,
        @Body transaction: Transaction,
        @Query("site_id") siteId: String
    ): Enrollment

    /**
     * Sends no headers; a null fsuuid is left out of the query.
     */
    @POST("authenticators/totp_in_app/enrollment/abort")
    suspend fun abortEnrollment(
        @Query("transaction_id") transactionId: String,
        @Query("fsuuid") deviceId: String?
    ): TransactionCode

    @POST("authenticators/totp_in_app/enrollment/on_scan")
    suspend fun notifyEnrollmentScan(
        @Header("Authorization") accessToken: String,
        @Header("User-Agent") userAgent: String,
        @Header("X-Reauth-Token") reauthToken: String?,
        @Body reauthenticationId: ReauthenticationId?
    ): TransactionId
}

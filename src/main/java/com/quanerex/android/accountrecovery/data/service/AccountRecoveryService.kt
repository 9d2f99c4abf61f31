/*
 * Retrofit definition of the account recovery endpoints, which create an attempt, update one by
 * transaction id and check an on-hold attempt. Each call takes headers built by the caller and
 * returns a Response. HTTP statuses outside the success range therefore come back as values to
 * inspect rather than as exceptions.
 */
package com.quanerex.android.accountrecovery.data.service

import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptCreationRequest
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptStatusResponse
import com.quanerex.android.accountrecovery.data.model.RecoveryOnHoldValidateResponse
import com.quanerex.android.accountrecovery.data.model.RecoveryUpdateRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AccountRecoveryService {
    @POST("account_recovery")
    suspend fun createRecovery(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: RecoveryAttemptCreationRequest
    ): Response<RecoveryAttemptStatusResponse>

    /**
     * The transaction id fills the path segment, and the RecoveryUpdateRequest is serialized as
     * the request body.
     */
    @PUT("account_recovery/{transaction_id}")
    suspend fun updateRecovery(
        @HeaderMap headers: HashMap<String, String>,
        @Path("transaction_id") transactionId: String,
        @Body body: RecoveryUpdateRequest
    ): Response<RecoveryAttemptStatusResponse>

    @GET("account_recovery/on_hold/{transaction_id}")
    suspend fun validateRecoveryOnHold(
        @HeaderMap headers: HashMap<String, String>,
        @Path("transaction_id") transactionId: String
    ): Response<RecoveryOnHoldValidateResponse>
}

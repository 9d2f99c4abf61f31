/*
 * Retrofit declaration of the newer logout call: an HTTP POST that carries LogoutRequestBody as
 * the request body and returns LogoutResponseBody.
 */
package com.quanerex.android.authentication.logout.infrastructure.service

import com.quanerex.android.authentication.logout.domain.model.LogoutRequestBody
import com.quanerex.android.authentication.logout.domain.model.LogoutResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

internal interface LogoutService {

    @POST("auth/logout/mobile")
    suspend fun logout(
        @Body body: LogoutRequestBody
    ): LogoutResponseBody
}

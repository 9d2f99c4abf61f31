/*
 * Retrofit declaration of the legacy logout call: an HTTP DELETE that sends the access token as a
 * query parameter.
 */
package com.quanerex.android.authentication.logout.infrastructure.service

import com.quanerex.android.authentication.logout.domain.model.LogoutLegacyResponseBody
import retrofit2.http.DELETE
import retrofit2.http.Query

internal interface LogoutLegacyService {

    @DELETE("mobile_authentications")
    suspend fun logout(
        @Query("access_token") accessToken: String
    ): LogoutLegacyResponseBody
}

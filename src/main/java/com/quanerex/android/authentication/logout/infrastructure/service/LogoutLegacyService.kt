package com.quanerex.android.authentication.logout.infrastructure.service

import com.quanerex.android.authentication.logout.domain.model.LogoutLegacyResponseBody
import retrofit2.http.b
import retrofit2.http.t

internal interface LogoutLegacyService {

    /**
     * Only the token is sent, under the name "access_token".
     */
    @b("mobile_authentications")
    suspend fun logout(
        @t("access_token") accessToken: String
    ): LogoutLegacyResponseBody
}

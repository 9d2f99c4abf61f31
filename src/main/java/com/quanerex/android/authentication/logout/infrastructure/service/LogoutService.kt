package com.quanerex.android.authentication.logout.infrastructure.service

import com.quanerex.android.authentication.logout.domain.model.LogoutRequestBody
import com.quanerex.android.authentication.logout.domain.model.LogoutResponseBody
import retrofit2.http.a
import retrofit2.http.o

internal interface LogoutService {

    /**
     * The relative path resolves under the base URL that the caller passes to RestClient.builder.
     */
    @o("auth/logout/mobile")
    suspend fun logout(
        @a body: LogoutRequestBody
    ): LogoutResponseBody
}

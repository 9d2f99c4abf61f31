/*
 * Pings the host root uncached; returning Response avoids exceptions on error statuses.
 */
package com.quanerex.android.security_two_fa.totpinapp.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface HealthCheckApi {

    @GET("/")
    @Headers("Cache-Control: no-cache")
    suspend fun ping(): Response<Void>
}

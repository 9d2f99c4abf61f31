/*
 * Retrofit interface with one suspend call per HTTP verb. The empty path in each verb annotation
 * leaves the whole target to the `@Url` argument. Every call takes a header map, and POST, PUT and
 * PATCH also send a string map as the body. Responses come back as `Any`, without a typed model.
 */
package com.tortadex.android.golf.usercase

import com.quanerex.android.restclient.adapter.bus.annotation.AsyncCall
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

internal interface RequestOutApi {

    @AsyncCall
    @GET("")
    suspend fun get(@Url url: String, @HeaderMap headers: Map<String, String>): Any

    @AsyncCall
    @POST("")
    suspend fun post(@Url url: String,
        @Body body: Map<String, String?>,
        @HeaderMap headers: Map<String, String>): Any

    @AsyncCall
    @PUT("")
    suspend fun put(@Url url: String,
        @Body body: Map<String, String?>,
        @HeaderMap headers: Map<String, String>): Any

    @AsyncCall
    @DELETE("")
    suspend fun delete(@Url url: String, @HeaderMap headers: Map<String, String>): Any

    @AsyncCall
    @PATCH("")
    suspend fun patch(@Url url: String,
        @Body body: Map<String, String?>,
        @HeaderMap headers: Map<String, String>): Any
}

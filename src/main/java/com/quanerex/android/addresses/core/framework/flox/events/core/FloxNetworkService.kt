/*
 * Declares the three HTTP verbs that FloxNetworkRequest can call. Each method puts its path into a
 * single "{uri}" placeholder with encoding turned off, so the caller must pass a relative path
 * that is already encoded, and each returns a NetworkConfig.
 */
package com.quanerex.android.addresses.core.framework.flox.events.core

import com.quanerex.android.addresses.core.core.network.NetworkConfig
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.http.QueryMap

internal interface FloxNetworkService {
    @POST("{uri}")
    suspend fun post(
        @Path("uri", encoded = true) path: String,
        @HeaderMap headers: Map<String, Any>?,
        @QueryMap query: Map<String, Any>?,
        @Body body: Map<String, Any>?
    ): NetworkConfig

    /**
     * Only post and put accept a body; get sends just the path, headers and query.
     */
    @GET("{uri}")
    suspend fun get(
        @Path("uri", encoded = true) path: String,
        @HeaderMap headers: Map<String, Any>?,
        @QueryMap query: Map<String, Any>?
    ): NetworkConfig

    @PUT("{uri}")
    suspend fun put(
        @Path("uri", encoded = true) path: String,
        @HeaderMap headers: Map<String, Any>?,
        @QueryMap query: Map<String, Any>?,
        @Body body: Map<String, Any>?
    ): NetworkConfig
}

/*
 * Retrofit builds the implementation: every call puts its path into "{path}", sends the header map
 * as headers and the query map as query parameters, and the body-carrying verbs serialize the body
 * map with the client's converter. @JvmSuppressWildcards keeps each map's value type as plain
 * Object in the Java signature instead of a wildcard. Each plain call has an authenticated twin
 * with identical annotations, so a change to one should be copied to the other.
 */
package com.quanerex.android.flox.networking

import com.quanerex.android.flox.engine.flox_models.FloxEvent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The calls a flox "request" event makes; each answers with the event performed next. The
 * authenticated variants go to the same endpoints: the user's credentials come from the
 * interceptors of the client they are created on. The event is typed FloxEvent<Any>, as Retrofit
 * refuses a wildcard in a call's type.
 */
interface FloxRequestApi {

    /**
     * With encoded set, the path goes in unescaped, so "users/12/items" keeps its slashes as
     * separators; a query map of {"page": 2} adds "?page=2". Retrofit refuses a null path when the
     * call is built.
     */
    @GET("{path}")
    fun get(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Path(value = "path", encoded = true) path: String?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): Call<FloxEvent<Any>>

    /**
     * Must match get exactly; only the client it is created on differs.
     */
    @GET("{path}")
    fun authenticatedGet(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Path(value = "path", encoded = true) path: String?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): Call<FloxEvent<Any>>

    /**
     * Like get, DELETE sends no body here; parameters travel only in the query map.
     */
    @DELETE("{path}")
    fun delete(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Path(value = "path", encoded = true) path: String?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): Call<FloxEvent<Any>>

    /**
     * Twin of delete, kept identical to it.
     */
    @DELETE("{path}")
    fun authenticatedDelete(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Path(value = "path", encoded = true) path: String?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): Call<FloxEvent<Any>>

    /**
     * The body map may hold null values; how they are written depends on the converter of the
     * client.
     */
    @PUT("{path}")
    fun put(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Path(value = "path", encoded = true) path: String?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Call<FloxEvent<Any>>

    /**
     * Twin of put, kept identical to it.
     */
    @PUT("{path}")
    fun authenticatedPut(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Path(value = "path", encoded = true) path: String?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Call<FloxEvent<Any>>

    /**
     * Same shape as put: headers, encoded path, query map and body map.
     */
    @POST("{path}")
    fun post(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Path(value = "path", encoded = true) path: String?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Call<FloxEvent<Any>>

    /**
     * Twin of post, kept identical to it.
     */
    @POST("{path}")
    fun authenticatedPost(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Path(value = "path", encoded = true) path: String?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Call<FloxEvent<Any>>

    /**
     * Same shape as put and post, sent with the PATCH verb.
     */
    @PATCH("{path}")
    fun patch(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Path(value = "path", encoded = true) path: String?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Call<FloxEvent<Any>>

    /**
     * Twin of patch, kept identical to it.
     */
    @PATCH("{path}")
    fun authenticatedPatch(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Path(value = "path", encoded = true) path: String?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Call<FloxEvent<Any>>
}

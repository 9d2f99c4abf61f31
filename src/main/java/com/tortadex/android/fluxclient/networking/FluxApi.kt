/*
 * Declares the Retrofit calls for the flow service. createSession POSTs a new-session body and
 * updateSession PUTs a step request, each to a URL given per call. Both send the scope query only
 * when it is non-null, send the module version as a header, and return the parsed response
 * directly.
 */
package com.tortadex.android.fluxclient.networking

import com.tortadex.android.fluxclient.entities.FluxBodyCreateSessionRequest
import com.tortadex.android.fluxclient.entities.FluxBodyRequest
import com.tortadex.android.fluxclient.entities.FluxBodyResponse
import com.quanerex.android.restclient.adapter.bus.annotation.BusCall

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface FluxApi {

    @POST
    @BusCall
    fun createSession(
        @Url url: String,
        @Body fluxBody: FluxBodyCreateSessionRequest,
        @Query("scope") scope: String?,
        @Header("X-Module-Version") moduleVersion: String
    ): FluxBodyResponse

    @PUT
    @BusCall
    fun updateSession(
        @Url url: String,
        @Body fluxBody: FluxBodyRequest,
        @Query("scope") scope: String?,
        @Header("X-Module-Version") moduleVersion: String
    ): FluxBodyResponse
}

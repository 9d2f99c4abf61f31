package com.tortadex.android.fluxclient.datasource.flow

import com.tortadex.android.fluxclient.entities.FluxBodyCreateSessionRequest
import com.tortadex.android.fluxclient.entities.FluxBodyRequest
import com.tortadex.android.fluxclient.entities.FluxBodyResponse

/**
 * The flow backend: creates a session and moves an existing one on.
 */
interface FlowRemoteDataSource {

    suspend fun createFlow(body: FluxBodyCreateSessionRequest): FluxBodyResponse

    suspend fun getFlow(body: FluxBodyRequest): FluxBodyResponse
}

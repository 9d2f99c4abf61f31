package com.tortadex.android.fluxclient.datasource.flow

import com.tortadex.android.fluxclient.entities.FluxBodyRequest
import com.tortadex.android.fluxclient.entities.FluxBodyResponse

/**
 * The cached flow responses, kept per flow and step name.
 */
interface FlowLocalDataSource {

    /**
     * The cached response for the request, or null when nothing complete is cached.
     */
    suspend fun getCacheFlow(request: FluxBodyRequest, flowName: String?, stepName: String?): FluxBodyResponse?

    suspend fun saveCacheFlow(flowName: String?, stepName: String?, response: FluxBodyResponse)
}

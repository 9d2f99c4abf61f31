/*
 * Sends flow requests to the remote API on the IO dispatcher. Every call passes the same url,
 * client id and module version. createFlow goes through createSession, and getFlow goes through
 * updateSession.
 */
package com.tortadex.android.fluxclient.datasource.flow

import com.tortadex.android.fluxclient.entities.FluxBodyCreateSessionRequest
import com.tortadex.android.fluxclient.entities.FluxBodyRequest
import com.tortadex.android.fluxclient.networking.FluxApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FlowRemoteDataSourceImpl(
    private val url: String,
    private val clientId: String?,
    private val moduleVersion: String,
    private val api: FluxApi
) : FlowRemoteDataSource {

    override suspend fun createFlow(body: FluxBodyCreateSessionRequest) = withContext(Dispatchers.IO) {
        api.createSession(url, body, clientId, moduleVersion)
    }

    /**
     * The API result is returned as given; nothing here reads or writes the step cache.
     */
    override suspend fun getFlow(body: FluxBodyRequest) = withContext(Dispatchers.IO) {
        api.updateSession(url, body, clientId, moduleVersion)
    }
}

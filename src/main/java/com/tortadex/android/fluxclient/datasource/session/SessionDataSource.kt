package com.tortadex.android.fluxclient.datasource.session

/**
 * The id of the flow session the backend created, kept between requests.
 */
interface SessionDataSource {

    suspend fun getSessionId(): String?

    suspend fun saveSessionId(sessionId: String)
}

/*
 * Gives access to the stored session id. getSession reads it from the storage data source and
 * rejects a null or empty id. saveSession passes a new id on to the data source.
 */
package com.tortadex.android.fluxclient.repository.session

import com.tortadex.android.fluxclient.datasource.session.SessionDataSource
import com.tortadex.android.fluxclient.datasource.session.SessionStorageDataSourceImpl
import com.tortadex.android.fluxclient.exception.session.InvalidSessionException

class SessionRepository(private val dataSource: SessionDataSource) {

    suspend fun getSession():String{
        val sessionId = (dataSource as SessionStorageDataSourceImpl).getSessionId()
        // Both null and empty count as no session, so callers never receive a blank id.
        if (sessionId == null || sessionId.isEmpty())throw InvalidSessionException()

        return sessionId

    }

    /**
     * Keeps the id of the session the backend created, so later requests continue it.
     */
    suspend fun saveSession(sessionId: String) {
        dataSource.saveSessionId(sessionId)
    }
}

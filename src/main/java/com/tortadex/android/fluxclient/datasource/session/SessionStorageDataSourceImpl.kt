/*
 * Keeps the flow session id as a String under one storage key, reading and writing it on the IO
 * dispatcher so callers can suspend from the main thread.
 */
package com.tortadex.android.fluxclient.datasource.session

import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionStorageDataSourceImpl(@JvmField val storage: KeyValueStorage) : SessionDataSource {

    /**
     * The stored id, or null when no session was saved.
     */
    override suspend fun getSessionId(): String? = withContext(Dispatchers.IO) {
        storage.getValue(SESSION_ID_KEY, String::class.java, String::class.java) as String?
    }

    override suspend fun saveSessionId(sessionId: String) = withContext(Dispatchers.IO) {
        // Saving again overwrites the previous id under the same key.
        storage.setValue(SESSION_ID_KEY, sessionId)
    }

    private companion object {
        const val SESSION_ID_KEY = "flux_session_id"
    }
}

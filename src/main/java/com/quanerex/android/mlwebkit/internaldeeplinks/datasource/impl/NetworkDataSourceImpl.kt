/*
 * Remote data source that calls DeeplinksAPI and wraps the outcome. A returned list becomes
 * Success, and any thrown Exception becomes Failure instead of propagating to the caller.
 */
package com.quanerex.android.mlwebkit.internaldeeplinks.datasource.impl

import com.quanerex.android.mlwebkit.internaldeeplinks.api.DeeplinksAPI
import com.quanerex.android.mlwebkit.internaldeeplinks.datasource.RemoteDeeplinksDataSource
import com.quanerex.android.mlwebkit.utils.Failure
import com.quanerex.android.mlwebkit.utils.Success
import java.io.IOException

internal class NetworkDataSourceImpl(
    private val api: DeeplinksAPI
) : RemoteDeeplinksDataSource {

    /**
     * Both catch branches build the same Failure. IOException covers network errors, and the
     * Exception branch catches everything else.
     */
    override suspend fun fetchDeeplinksConfig(environment: String, platformId: String, siteId: String) =
        try {
            Success(api.fetchDeeplinks(environment, platformId, siteId))
        } catch (e: IOException) {
            Failure(e)
        } catch (e: Exception) {
            Failure(e)
        }
}

package com.quanerex.android.mlwebkit.page.deafultqueryparams.datasource.impl

import com.quanerex.android.mlwebkit.page.deafultqueryparams.api.DeeplinksApi
import com.quanerex.android.mlwebkit.page.deafultqueryparams.datasource.DeeplinksDataSource
import com.quanerex.android.mlwebkit.utils.ActionUtils
import com.quanerex.android.mlwebkit.utils.Failure
import com.quanerex.android.mlwebkit.utils.Success
import java.io.IOException
import java.util.concurrent.CancellationException

class NetworkDataSourceImpl(
    private val api: DeeplinksApi
): DeeplinksDataSource {
    /**
     * Any Exception other than coroutine cancellation, including IOException, comes back as Failure
     * rather than being thrown, so callers must branch on the result.
     */
    override suspend fun fetchDeeplinksConfig(
        environment: String,
        platformId: String,
        siteId: String
    ): ActionUtils {
        return try {
            Success(api.fetchDeeplinks(environment, platformId, siteId))
        } catch (e: IOException) {
            Failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Failure(e)
        }
    }
}

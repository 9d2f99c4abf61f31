/*
 * Wraps one remote call as an invokable object. Invoking it fetches the deeplinks config from the
 * repository's remote data source for the stored environment, platform id and site id.
 */
package com.quanerex.android.mlwebkit.page.deafultqueryparams.repository

import com.quanerex.android.mlwebkit.page.deafultqueryparams.datasource.impl.NetworkDataSourceImpl
import com.quanerex.android.mlwebkit.utils.ActionUtils

/**
 * Fetches the deeplinks config from the repository's remote data source.
 */
internal class DeeplinksRepositoryFetchDeeplinksFromNetwork2(
    private val repository: DefaultQueryParamsRepository,
    private val environment: String,
    private val platformId: String,
    private val siteId: String
) {

    suspend operator fun invoke(): ActionUtils {
        // The repository's remote data source must be a NetworkDataSourceImpl, or this cast throws
        // ClassCastException.
        return (repository.remoteDataSource as NetworkDataSourceImpl).fetchDeeplinksConfig(environment, platformId, siteId)
    }
}

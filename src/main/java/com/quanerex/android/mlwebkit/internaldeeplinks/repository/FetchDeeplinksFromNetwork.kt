/*
 * Adds a repository extension that fetches the deeplinks configuration for an environment,
 * platform and site. It casts remoteDataSource to NetworkDataSourceImpl, so any other data source
 * type makes the call throw ClassCastException.
 */
package com.quanerex.android.mlwebkit.internaldeeplinks.repository

import com.quanerex.android.mlwebkit.internaldeeplinks.datasource.impl.NetworkDataSourceImpl
import com.quanerex.android.mlwebkit.utils.ActionUtils

suspend fun DeeplinksRepository.fetchDeeplinksFromNetwork(
    environment: String,
    platformId: String,
    siteId: String
): ActionUtils = (this.remoteDataSource as NetworkDataSourceImpl).fetchDeeplinksConfig(environment, platformId, siteId)

package com.quanerex.android.mlwebkit.internaldeeplinks.datasource

import com.quanerex.android.mlwebkit.utils.ActionUtils

/**
 * Fetches the internal deeplinks configuration of an environment, platform and site.
 */
interface RemoteDeeplinksDataSource {
    suspend fun fetchDeeplinksConfig(environment: String, platformId: String, siteId: String): ActionUtils
}

package com.quanerex.android.mlwebkit.page.deafultqueryparams.datasource

import com.quanerex.android.mlwebkit.utils.ActionUtils

/**
 * Fetches the deeplinks configuration that holds the default query params of a platform and site.
 */
interface DeeplinksDataSource {
    suspend fun fetchDeeplinksConfig(environment: String, platformId: String, siteId: String): ActionUtils
}

/*
 * Declares the one Retrofit GET for the deeplink list; for example, environment production,
 * platformId P and siteId S request deeplinks/production/v1/P-S.json.
 */
package com.quanerex.android.mlwebkit.page.deafultqueryparams.api

import com.quanerex.android.mlwebkit.page.deafultqueryparams.model.DeeplinksData
import retrofit2.http.GET
import retrofit2.http.Path

interface DeeplinksApi {
    @GET("deeplinks/{environment}/v1/{platformId}-{siteId}.json")
    suspend fun fetchDeeplinks(
        @Path("environment") environment: String,
        @Path("platformId") platformId: String,
        @Path("siteId") siteId: String
    ) : List<DeeplinksData?>
}

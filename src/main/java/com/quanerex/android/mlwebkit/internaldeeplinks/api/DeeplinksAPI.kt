/*
 * Retrofit interface that fetches the deeplink list for one environment, platform and site as a
 * JSON file.
 */
package com.quanerex.android.mlwebkit.internaldeeplinks.api

import com.quanerex.android.mlwebkit.internaldeeplinks.model.DeeplinksData
import retrofit2.http.GET
import retrofit2.http.Path

@JvmSuppressWildcards
internal interface DeeplinksAPI {

    /**
     * For example, environment "prod", platformId "android" and siteId "X" request
     * deeplinks/prod/v1/android-X.json.
     */
    @GET("deeplinks/{environment}/v1/{platformId}-{siteId}.json")
    suspend fun fetchDeeplinks(
        @Path("environment") environment: String,
        @Path("platformId") platformId: String,
        @Path("siteId") siteId: String
    ): List<DeeplinksData>
}

package com.quanerex.android.authentication.data.source

import com.quanerex.android.authentication.logout.infrastructure.networking.LogoutNetworkingProvider

/**
 * Data source (based on retrofit) which obtains if a feature flag is enabled or not
 */
class FeatureFlagRemoteDataSource(private val networkingProvider: LogoutNetworkingProvider) {

    /**
     * A non-null token, even an empty one, calls the authenticated endpoint with a Bearer header.
     * A null token falls back to the anonymous call.
     */
    suspend fun isFeatureEnabled(flagName: String, accessToken: String?) =
        accessToken?.let { token ->
            networkingProvider.getFeatureFlagService().fetchFeatureFlag(flagName, "Bearer $token")
        } ?: networkingProvider.getFeatureFlagService().fetchFeatureFlagAnonymous(flagName)
}

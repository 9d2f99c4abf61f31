package com.quanerex.android.authentication.data.repository

import com.quanerex.android.authentication.data.model.FeatureFlagFeatureEnabledResponse
import com.quanerex.android.authentication.data.source.FeatureFlagRemoteDataSource

/**
 * The status argument of isFeatureEnabled is only the fallback value; it is never sent to the data
 * source.
 */
class FeatureFlagRepository(
    private val dataSource: FeatureFlagRemoteDataSource,
) {

    // Falls back to the given default when the call fails or has no body.
    suspend fun isFeatureEnabled(id: String, status: Boolean, accessToken: String?) =
        dataSource.isFeatureEnabled(id, accessToken)
            .takeIf { it.isSuccessful }
            ?.body()
            ?: FeatureFlagFeatureEnabledResponse(id, status)
}

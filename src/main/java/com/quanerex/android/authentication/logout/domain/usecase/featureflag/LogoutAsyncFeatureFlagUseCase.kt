/*
 * Decides whether logout should use the newer endpoint, and caches the remote flag value in memory
 * for an hour. invoke returns the cached value while it is still fresh. Otherwise it clears the
 * cache, queries FeatureFlagRepository, and stores the answer together with the current time.
 */
package com.quanerex.android.authentication.logout.domain.usecase.featureflag

import com.quanerex.android.authentication.data.repository.FeatureFlagRepository
import com.quanerex.android.authentication.data.source.FeatureFlagRemoteDataSource
import com.quanerex.android.authentication.logout.infrastructure.networking.LogoutNetworkingProvider
import java.util.Date

internal class LogoutAsyncFeatureFlagUseCase {
    companion object {
        private const val DEFAULT_EXPIRATION_INTERVAL_MS: Long = 3_600_000L
    }

    private var cachedEnabled: Boolean? = null
    private var cachedAt: Date? = null

    private val repository: FeatureFlagRepository = FeatureFlagRepository(
        FeatureFlagRemoteDataSource(LogoutNetworkingProvider())
    )

    suspend operator fun invoke(): Boolean {
        return try {
            val cached = getCached(DEFAULT_EXPIRATION_INTERVAL_MS)
            if (cached != null) return cached

            clearCached()
            repository.isFeatureEnabled(
                "is_logout_async_enabled",
                true,
                null
            ).let { response ->
                setCached(response.status)
                response.status
            }
        } catch (exception: Exception) {
            // Any failure, including one in the remote lookup, yields true, which sends
            // LogoutManualRemoteUseCase down the POST path.
            true
        }
    }

    private fun getCached(expiredIntervalMs: Long): Boolean? {
        // The value is stale only when now is strictly after cachedAt plus the interval: stored at
        // 1,000 ms, it still counts at 3,601,000 and expires at 3,601,001. With nothing stored,
        // cachedEnabled is null and invoke fetches.
        return if (cachedAt != null && Date().after(
                Date(cachedAt!!.time + expiredIntervalMs)
            )
        ) {
            null
        } else {
            cachedEnabled
        }
    }

    private fun clearCached() {
        this.cachedEnabled = null
        this.cachedAt = null
    }

    private fun setCached(enabled: Boolean?) {
        this.cachedEnabled = enabled
        cachedAt = Date()
    }

}

/*
 * Decides when the stored deeplink configuration needs refreshing and runs the network fetch in a
 * background coroutine. refreshIfStale records the platform id and needs a site id from
 * TaggedDelegate. It then calls fetchDeeplinksFromNetwork only when the repository has no stored
 * date or that date is more than three days old. The fetch creates its scope on first use and
 * replaces local storage when the result is a Success. On a Failure it reports the error unless
 * its class is one of the listed connection errors.
 */
package com.quanerex.android.mlwebkit.internaldeeplinks.manager

import android.content.Context
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.mlwebkit.internaldeeplinks.api.DeeplinksAPIConfig
import com.quanerex.android.mlwebkit.internaldeeplinks.datasource.impl.NetworkDataSourceImpl
import com.quanerex.android.mlwebkit.internaldeeplinks.repository.DeeplinksRepository
import com.quanerex.android.mlwebkit.utils.Failure
import com.quanerex.android.mlwebkit.utils.Success
import com.quanerex.android.mlwebkit.utils.coroutines.launchUniqueJob
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Keeps the locally stored internal deeplink configuration up to date.
 */
internal class InternalDeeplinksManager(context: Context) {

    /**
     * Work launched through the scope runs on the background Default pool.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * Null until the first fetch creates it, then reused for later fetches.
     */
    private var scope: CoroutineScope? = null

    internal val repository = DeeplinksRepository(
        NetworkDataSourceImpl(DeeplinksAPIConfig.getAPI(context)),
        androidx.window.core.a()
    )

    /**
     * Fetches the configuration when none is stored yet or the stored one is older than three days.
     * @param platformId = The ID of the user platform.
     */
    fun refreshIfStale(platformId: String?) {
        // A null platform id ends the call with nothing stored or fetched.
        platformId?.let {
            repository.setUsedPlatformId(platformId)

            // Without a site id the platform id is still stored, but no fetch starts.
            TaggedDelegate.getInstance().getSiteId()?.let { siteId ->
                val updatedAt = repository.getLocalDate()
                // Example: a date 4 days old gives 4.0 and fetches, but exactly 3 days gives 3.0
                // and does not. A future date gives a negative value and does not fetch either.
                if ((updatedAt == null) || (diffInDays(updatedAt, Date()) > 3)) fetchDeeplinksFromNetwork(
                    platformId,
                    siteId.toString()
                )
            }
        }
    }

    /**
     * Method that execute a call to the config API
     * @param platformId = The ID of the user access.
     * @param siteId = The id of the site.
     */
    internal fun fetchDeeplinksFromNetwork(platformId: String, siteId: String) {
        scope ?: createDeferredScope()
        scope?.launchUniqueJob {
            // Falls back to "production" when the repository has no default scope key.
            val scopeKey: String = repository.getDefaultScopeKey() ?: "production"
            val result = repository.fetchDeeplinksFromNetwork(scopeKey, platformId, siteId)
            // Only a Success touches storage, so a Failure leaves any previously stored
            // configuration in place.
            if (result is Success) {
                repository.clearLocalStorage()
                repository.updateLocalStorage(result.value)
            } else if (result is Failure) {
                trackFetchError(result.error, siteId)
            }
        }
    }

    private fun trackFetchError(error: Throwable, siteId: String) {
        // Classes are compared exactly, so a subclass of a listed exception is still reported.
        if (!isConnectionError(error::class)) {
            // The report records whether any configuration was stored, along with the site id and
            // the error message.
            CrashReporter.logException(
                mapOf(
                    "has_json_in_local_storage" to (repository.getLocalDate() != null),
                    "site_id" to siteId,
                    "error_cause" to error.message
                ),
                TrackableException(
                    "Warning: The JSON file which contains deeplink configurations could not be downloaded. Internal Deeplinks feature will not be used, so the original deeplink will not be modified.",
                    error
                )
            )
        }
    }

    // Connectivity problems are expected and are not reported
    private fun isConnectionError(clazz: KClass<out Throwable>): Boolean =
        clazz == UnknownHostException::class ||
            clazz == ConnectException::class ||
            clazz == SocketTimeoutException::class ||
            clazz == CancellationException::class ||
            clazz == SocketException::class ||
            clazz == SSLHandshakeException::class

    private fun createDeferredScope() {
        // The SupervisorJob keeps one failed child job from cancelling the scope for later
        // fetches.
        val supervisorJob = SupervisorJob()
        val jobsContext = supervisorJob + dispatcher
        scope = CoroutineScope(jobsContext)
    }

    /**
     * Divides the millisecond gap by 86,400,000 as a float, so part days count, for example 1.5
     * days.
     */
    private fun diffInDays(updatedAt: Date, nowDate: Date) =
        ((nowDate.time - updatedAt.time) / (1000f * 60 * 60 * 24))
}

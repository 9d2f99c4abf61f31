/*
 * Keeps a locally stored deeplink configuration fresh. refreshIfStale records the platform id,
 * looks up the site id and calls fetchDeeplinksFromNetwork when nothing is cached or the cached
 * copy is too old. That method runs the download on a lazily created background scope. On success
 * it replaces the stored copy with a timestamped list that has no nulls; on failure it reports
 * errors other than connectivity errors with metadata. Both paths use the storage key taken from
 * the repository's local data source.
 */
package com.quanerex.android.mlwebkit.page.deafultqueryparams.manager

import android.content.Context
import com.facebook.cache.common.d
import com.quanerex.android.adjust.core.manager.ComponentsHelper
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.mlwebkit.page.deafultqueryparams.api.DeeplinksAPIConfig
import com.quanerex.android.mlwebkit.page.deafultqueryparams.datasource.impl.NetworkDataSourceImpl
import com.quanerex.android.mlwebkit.page.deafultqueryparams.model.DeeplinkLocalStorage
import com.quanerex.android.mlwebkit.page.deafultqueryparams.model.DeeplinksData
import com.quanerex.android.mlwebkit.page.deafultqueryparams.repository.DefaultQueryParamsRepository
import com.quanerex.android.mlwebkit.page.deafultqueryparams.storage.DefaultQueryParamsStorageKeys
import com.quanerex.android.mlwebkit.page.deafultqueryparams.storage.readStoredValue
import com.quanerex.android.mlwebkit.page.deafultqueryparams.storage.writeStoredValue
import com.quanerex.android.mlwebkit.utils.Failure
import com.quanerex.android.mlwebkit.utils.Success
import com.quanerex.android.mlwebkit.utils.coroutines.fireAndForgetUniqueWorkUnitIgnoringErrors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException

internal class InternalDeeplinksManager(context: Context) {

    /**
     * The casts below assume repository.localDataSource is a ComponentsHelper and throw
     * ClassCastException otherwise.
     */
    @JvmField
    internal val repository = DefaultQueryParamsRepository(NetworkDataSourceImpl(DeeplinksAPIConfig.getAPI(context)), ComponentsHelper())
    /**
     * Created on first fetch and then reused, so later fetches launch into the same scope.
     */
    private var scope: CoroutineScope? = null
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    fun fetchDeeplinksFromNetwork(
        platformId: String,
        siteId: String
    ) {

        if (scope == null) {
            // SupervisorJob keeps one failed child from cancelling the scope and the fetches
            // launched after it.
            scope = CoroutineScope(SupervisorJob() + dispatcher)
        }

        if (scope != null) {
            scope!!.fireAndForgetUniqueWorkUnitIgnoringErrors {
                // Falls back to "production" when no environment value is stored.
                val environment = readStoredValue(
                    d.H(DefaultQueryParamsStorageKeys.internalDeeplinksScopeKey, DefaultQueryParamsStorageKeys.storageNamespace)
                ) as String? ?: "production"
                val result = repository.fetchDeeplinks(environment, platformId, siteId)
                when (result) {
                    is Success -> {
                        // Unchecked cast: the element type is not verified at runtime.
                        val data = result.value as List<DeeplinksData?>
                        // Called before the new copy is written.
                        repository.clearTransaction()
                        // Stamps the copy with the current time for the staleness check; for
                        // example, [a, null, b] is stored as [a, b].
                        val deeplinkLocalStorage = DeeplinkLocalStorage(Date(), data.filterNotNull())
                        writeStoredValue((repository.localDataSource as ComponentsHelper).loadStoredResult(), deeplinkLocalStorage)
                    }
                    is Failure -> {
                        // Connectivity errors are expected and not reported
                        if (result.error::class !in listOf(
                                UnknownHostException::class,
                                ConnectException::class,
                                SocketTimeoutException::class,
                                CancellationException::class,
                                SocketException::class,
                                SSLHandshakeException::class
                            )
                        ) {
                            // The check matches exact classes, so a subclass of a listed exception
                            // that is not itself listed is still reported. The metadata records
                            // whether an older cached copy is still available.
                            CrashReporter.reportWithMetadata(
                                mapOf(
                                    "has_json_in_local_storage" to ((readStoredValue((repository.localDataSource as ComponentsHelper).loadStoredResult()) as DeeplinkLocalStorage?) != null),
                                    "site_id" to siteId,
                                    "error_cause" to result.error.message
                                ),
                                TrackableException(
                                    "Warning: The JSON file which contains deeplink configurations could not be downloaded. Internal Deeplinks feature will not be used, so the original deeplink will not be modified.",
                                    result.error,
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A null platformId does nothing. A missing site id stores the platform id but skips the
     * fetch.
     */
    fun refreshIfStale(platformId: String?) {
        if (platformId != null) {
            writeStoredValue(d.H(DefaultQueryParamsStorageKeys.platformIdKey, DefaultQueryParamsStorageKeys.storageNamespace), platformId)
            val siteId = TaggedDelegate.getInstance().getSiteId()?.toString()
            if (siteId != null) {
                // Reads the copy written by the success branch of fetchDeeplinksFromNetwork, under
                // the same key.
                val localStorage = readStoredValue((repository.localDataSource as ComponentsHelper).loadStoredResult()) as DeeplinkLocalStorage?
                val lastDate = localStorage?.lastDate
                // Fetch again when nothing is cached or the cached copy is too old
                if (lastDate == null || com.google.firebase.MergedHelpers.daysBetween(lastDate, Date()) > 3.0) {
                    // For example, a copy saved 4 days ago gives 4.0 > 3.0 and is fetched again;
                    // one saved exactly 3.0 days ago is kept.
                    fetchDeeplinksFromNetwork(platformId, siteId)
                }
            }
        }
    }

}

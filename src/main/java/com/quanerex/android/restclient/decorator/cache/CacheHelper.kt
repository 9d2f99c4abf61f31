/*
 * Deletes the on-disk HTTP response cache. Callers can either suspend until the delete finishes or
 * fire and forget it on the IO dispatcher. The delete runs under a 15-second timeout. IO errors
 * from the delete are ignored, and a timeout is reported to CrashReporter instead of being thrown.
 */
package com.quanerex.android.restclient.decorator.cache

import android.content.Context
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import okhttp3.Cache
import java.io.File
import java.io.IOException

object CacheHelper {

    internal suspend fun suspendCleanCache(context: Context) {
        // Falls back to an app-private directory named "cache" when cacheDir is null.
        val cacheDirectory = context.cacheDir ?: context.getDir("cache", Context.MODE_PRIVATE)
        // The 10 MiB (10,485,760-byte) size limit is only needed to build the Cache object.
        // delete() removes the files under http_client_cache whatever that limit is.
        val cache = Cache(File(cacheDirectory, "http_client_cache"), 10 * 1024 * 1024L)
        try {
            withTimeout(15_000) {
                try {
                    cache.delete()
                } catch (e: IOException) {
                    // Fails: ignore it
                }
            }
        } catch (e: TimeoutCancellationException) {
            CrashReporter.reportException(
                TrackableException("CacheHelper_timeout_deleting_cache", e)
            )
        }
    }

    /**
     * Returns at once. The new scope is not tied to any lifecycle, so the delete can still be
     * running after the caller has gone.
     */
    fun cleanCache(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            suspendCleanCache(context)
        }
    }

}

/*
 * Passes each request down the OkHttp chain unchanged. When proceeding throws, it may report the
 * exception and then always rethrows it, so callers still see the failure. Reporting needs
 * KeepniteFlags.config to be non-null and the GateKeeper flag to be on. GateKeeper is initialized
 * lazily with the stored context.
 */
package com.quanerex.android.restclient.interceptor.logging

import android.content.Context
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor that reports the exceptions thrown while proceeding with a request, tagged with
 * the request URL, and rethrows them.
 *
 * Reporting is turned on or off with the "enable_restclient_logger" feature flag.
 */
internal class LoggingInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (exception: Exception) {
            // When the remote config is not loaded, reporting is skipped and GateKeeper is never
            // touched.
            val truth = if (KeepniteFlags.config == null) {
                false
            } else {
                if (GateKeeper.instance == null) {
                    GateKeeper.init(context)
                }
                val gateKeeper = GateKeeper.instance
                    ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                gateKeeper.isFeatureEnabled("enable_restclient_logger", false)
            }

            if (truth) {
                var url: String? = null
                try {
                    url = request.url.toUri().run {
                        "${scheme}://${host}${path}"
                    }
                } catch (e: NullPointerException) {
                    // A failure while building the url is reported on its own. The original
                    // exception is then reported without a url.
                    reportException(e, mutableMapOf())
                }
                if (url.isNullOrEmpty()) {
                    reportException(exception, mutableMapOf())
                } else {
                    reportException(exception, mutableMapOf("url" to url))
                }
            }
            throw exception
        }
    }

    /**
     * Wraps the exception in a TrackableException, using its message or, when that is null, its
     * toString(). Empty metadata selects the plain report call.
     */
    fun reportException(exception: Exception, metadata: Map<String, String>) {
        val message = exception.message ?: exception.toString()
        val throwable = TrackableException(message, exception)

        if (metadata.isEmpty()) {
            CrashReporter.reportException(throwable)
        } else {
            CrashReporter.reportWithMetadata(metadata, throwable)
        }
    }
}

package com.quanerex.android.commons.utils.fresco.configurator

import android.content.Context
import androidx.work.impl.constraints.trackers.h
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.google.firebase.ml.modeldownloader.internal.n
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.configuration.manager.Configurable

class FrescoConfigurator(val debug: Boolean) : Configurable {

    override fun configure(context: Context) {

        if (!Fresco.b) {

            try {
                val httpClient = n.h()

                // The fetcher runs on the client's own dispatcher executor, so image downloads
                // share that client's thread pool.
                val config = n.g(
                        context,
                        OkHttpNetworkFetcher(httpClient, httpClient.dispatcher.executorService)
                )

                // The branches differ only in the boolean passed to the builder, which follows
                // debug.
                val frescoTrackerConfig = when {
                    debug -> {
                        val builder = h.m()
                        builder.h(true)
                        h(builder)
                    }
                    else -> {
                        val builder = h.m()
                        builder.h(false)
                        h(builder)
                    }
                }

                Fresco.initialize(context, config, frescoTrackerConfig, true)
            } catch (e: Exception) {
                // Any setup failure is reported, not rethrown, so configure never throws from
                // here.
                CrashReporter.reportException(TrackableException("Fresco - initializeFresco error: $e"))
            }
        }
    }

    override fun getPriority(): Int = 4
}

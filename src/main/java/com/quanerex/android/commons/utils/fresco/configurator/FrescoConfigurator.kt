/*
 * Sets up the Fresco image library so that it fetches images over OkHttp and draws the Drawee
 * debug overlay only when debug is true. configure does nothing if Fresco is already initialized.
 * Any exception during setup is sent to CrashReporter instead of propagating. getPriority returns
 * a fixed 4 for the configuration manager.
 */
package com.quanerex.android.commons.utils.fresco.configurator

import android.content.Context
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.configuration.manager.Configurable
import okhttp3.OkHttpClient

class FrescoConfigurator(val debug: Boolean) : Configurable {

    override fun configure(context: Context) {

        if (!Fresco.hasBeenInitialized()) {

            try {
                // A new client is created on each first-time setup, with no custom timeouts or
                // interceptors.
                val httpClient = OkHttpClient()

                val config = ImagePipelineConfig.newBuilder(context)
                    .setNetworkFetcher(OkHttpNetworkFetcher(httpClient, httpClient.dispatcher.executorService))
                    .build()

                // Both branches build the same config and differ only in the debug overlay flag.
                val frescoTrackerConfig = when {
                    debug -> {
                        val builder = DraweeConfig.newBuilder()
                        builder.setDrawDebugOverlay(true)
                        builder.build()
                    }
                    else -> {
                        val builder = DraweeConfig.newBuilder()
                        builder.setDrawDebugOverlay(false)
                        builder.build()
                    }
                }

                Fresco.initialize(context, config, frescoTrackerConfig, true)
            } catch (e: Exception) {
                CrashReporter.reportException(TrackableException("Fresco - initializeFresco error: $e"))
            }
        }
    }

    override fun getPriority(): Int = 4
}

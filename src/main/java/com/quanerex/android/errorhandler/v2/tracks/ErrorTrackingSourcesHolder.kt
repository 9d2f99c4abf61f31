package com.quanerex.android.errorhandler.v2.tracks

import android.content.Context
import com.quanerex.android.errorhandler.v2.tracks.sources.ErrorTraceService
import com.quanerex.android.errorhandler.v2.tracks.sources.ErrorUxTrackingSource
import com.quanerex.android.errorhandler.v2.tracks.sources.MelidataTrackingSource
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.restclient.converter.ResponseConverterFactory
import okhttp3.logging.HttpLoggingInterceptor
import java.util.LinkedList

/**
 * Holds the tracking sources which are used to track the incoming errors.
 */
object ErrorTrackingSourcesHolder {

    /**
     * Built only on first use, so no REST client exists until the error UX flag has been on for at
     * least one report.
     */
    private val errorUxTrackingSource: Lazy<ErrorUxTrackingSource> = lazy {
        val restClientBuilder = RestClient.builder("https://api.shop.example/errorux/")
        restClientBuilder.addConverterFactory(ResponseConverterFactory.create())
        restClientBuilder.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
        val traceService = restClientBuilder.create(ErrorTraceService::class.java)
        ErrorUxTrackingSource(traceService)
    }

    private val melidataTrackingSource: Lazy<MelidataTrackingSource> = lazy {
        MelidataTrackingSource()
    }

    /**
     * Returns the tracking sources enabled by the remote flags at the moment of the function call.
     * Each source is created on its first use.
     */
    internal fun getSources(context: Context): Collection<ErrorTrackingListener> {
        // Both flags default to false, so a missing flag means that source is left out.
        val isErrorUxTrackingEnabled = KeepniteFlags.getFlag(context, "is_error_ux_v2_tracking_enabled", false)
        val isMelidataTrackingEnabled =
            KeepniteFlags.getFlag(context, "is_error_ux_melidata_tracking_enabled", false)
        // A new list is built on every call, so a collection from an earlier call does not
        // change on the next one.
        val sources = LinkedList<ErrorTrackingListener>()
        // Order is error UX first, then Melidata. With both flags off the result is empty and
        // nothing is tracked.
        if (isErrorUxTrackingEnabled) sources.add(errorUxTrackingSource.value)
        if (isMelidataTrackingEnabled) sources.add(melidataTrackingSource.value)
        return sources
    }
}

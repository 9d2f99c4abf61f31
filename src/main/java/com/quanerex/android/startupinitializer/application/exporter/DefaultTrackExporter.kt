/*
 * Exports startup timing as traces that come from the injected factory and are wrapped by
 * OnboardingDataSource. initialize and async run a block inside an outer trace, and export replays
 * one track as a trace tied to its stored time. Every method starts the wrapper before the work
 * and stops it in finally.
 */
package com.quanerex.android.startupinitializer.application.exporter

import com.datadog.android.core.internal.net.info.KindMetricsContext
import com.quanerex.android.metrics.ManagedTrace
import com.quanerex.android.metrics.Trace2
import com.quanerex.android.metrics.trace.span.SpanTrace
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import com.quanerex.android.startupinitializer.application.entity.TrackConfigurable
import com.quanerex.android.startupinitializer.application.validator.StartupValidator
import com.google.firebase.ml.modeldownloader.internal.delay

/**
 * newTrace decides whether traces report (TraceDefaultProvider) or only log (TraceTestProvider).
 */
class DefaultTrackExporter(
    private val validator: StartupValidator,
    private val newTrace: (String) -> Trace2
) : StartupExporter {

    override suspend fun async(trace: ManagedTrace?, block: suspend (ManagedTrace) -> Unit) {
        // A null parent picks AppStartupAsync, and any other parent picks AppStartupAsyncBlocking.
        val name = if (trace == null) "AppStartupAsync" else "AppStartupAsyncBlocking"
        val wrapper = OnboardingDataSource.wrap(newTrace(name))

        // stop runs even if block throws or is cancelled.
        wrapper.start()
        try {
            block(wrapper)
        } finally {
            wrapper.stop()
        }
    }

    override suspend fun export(trace: ManagedTrace, track: TrackConfigurable) {
        val properties = track.properties
        val isTrackableFeature = properties.trackable

        // Untracked steps and blank names such as "  " produce no trace.
        if (!isTrackableFeature || properties.trackableName.isBlank()) return

        val wrapper = OnboardingDataSource.wrap(newTrace(properties.trackableName))

        properties.furyApp.id
        (wrapper.getContext() as KindMetricsContext).tag("fury.app.name")

        wrapper.start()
        try {
            // Passes the stored time to delay before stopping, reading it under the track's lock.
            delay(synchronized(track) { track.time })
        } finally {
            wrapper.stop()
        }
    }

    override suspend fun initialize(block: suspend (ManagedTrace) -> Unit) {
        val wrapper = OnboardingDataSource.wrap(newTrace("AppStartup"))

        wrapper.start()
        try {
            block(wrapper)
        } finally {
            wrapper.stop()
        }
    }
}

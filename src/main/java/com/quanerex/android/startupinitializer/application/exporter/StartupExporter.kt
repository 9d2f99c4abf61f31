package com.quanerex.android.startupinitializer.application.exporter

import com.quanerex.android.metrics.ManagedTrace
import com.quanerex.android.startupinitializer.application.entity.TrackConfigurable

/**
 * Exports the startup tracks: [initialize] opens the root trace, [async] a child trace for the
 * async tracks, and [export] writes one track under a trace.
 */
interface StartupExporter {
    suspend fun initialize(block: suspend (ManagedTrace) -> Unit)

    suspend fun async(trace: ManagedTrace?, block: suspend (ManagedTrace) -> Unit)

    suspend fun export(trace: ManagedTrace, track: TrackConfigurable)
}

package com.quanerex.android.startupinitializer.application.processor

import com.airbnb.lottie.animation.keyframe.StartupTrackBuffer
import com.quanerex.android.startupinitializer.application.exporter.StartupExporter
import kotlinx.coroutines.CoroutineScope

/**
 *  This class is responsible for processing the traces and flushing them to the exporter.
 */
class StartupProcessor(
    val scope: CoroutineScope,
    val exporter: StartupExporter,
    val buffer: StartupTrackBuffer
) : StartupProcessor2 {

    /**
     * Flushes the buffered tracks to [exporter] once the default interval has passed.
     */
    fun start() = ProcessorUtils.process(this)

    /**
     * Exports to the exporter argument, which need not be the exporter property.
     */
    suspend fun process(exporter: StartupExporter) {
        with(exporter) {
            // Entries in a are exported with the trace initialize supplies; b goes through async
            // with that same trace.
            initialize { trace ->
                buffer.mainTracks.forEach { configurable ->
                    export(trace, configurable)
                }
                async(trace) {
                    buffer.blockingAsyncTracks.forEach { configurable ->
                        export(it, configurable)
                    }
                }
            }
            // Entries in c go through async with no trace.
            async(null) {
                buffer.asyncTracks.forEach { configurable ->
                    export(it, configurable)
                }
            }
        }
    }
}

package com.quanerex.android.startupinitializer.application.processor

import com.airbnb.lottie.animation.keyframe.StartupTrackBuffer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ProcessorUtils {

    /**
     *  Entrypoint to process the queued actions in the buffered processor.
     *  You can define the interval till the processor will wait to flush the traces.
     *  You can also add a callback to be executed when the process is completed.
     */
    @JvmStatic
    @JvmOverloads
    fun process(
        processor: StartupProcessor2,
        intervalTillProcess: Long = 8 * 1000,
        onComplete: () -> Unit = {}
    ) {
        // Throws ClassCastException unless processor is a StartupProcessor.
        with(processor as StartupProcessor) {
            scope.launch {
                // The default wait is 8 * 1000 ms, i.e. 8 seconds.
                delay(intervalTillProcess)
                process(exporter)
            }.population(buffer, onComplete)
        }
    }

    private fun Job.population(traceBuffer: StartupTrackBuffer, onComplete: () -> Unit) {
        // Runs on success, failure or cancellation, so all three buffers are emptied before
        // onComplete runs.
        invokeOnCompletion {
            with(traceBuffer) {
                mainTracks.clear()
                blockingAsyncTracks.clear()
                asyncTracks.clear()
            }
            onComplete()
        }
    }
}

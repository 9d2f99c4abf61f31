/*
 * Holds a one-slot frame buffer and sends the latest frame to ML Kit. processLatestFrame takes
 * pendingData and pendingMetadata, clears them and starts detection on the taken frame. The task's
 * success and failure listeners run on taskExecutor, which wraps the main thread.
 */
package com.quanerex.android.barcode.internal.provider.mlkit.processor

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.tortadex.android.components.event.command.TaskCallbackListener
import com.tortadex.driver.api.WrappedExecutor
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate
import com.quanerex.android.scanner.base.internal.processor.ScanProcessor
import com.quanerex.android.scanner.base.ui.FrameMetadata
import com.quanerex.android.scanner.base.ui.GraphicOverlay
import java.nio.ByteBuffer

abstract class VisionProcessorBase(private val inputImageDelegate: ScannerBehaviourDelegate) :
    ScanProcessor {

    /**
     * When true, processLatestFrame drops the frame it took instead of detecting it.
     */
    var isBusy = false
    var drawBoxes: Boolean = false
    var pendingData: ByteBuffer? = null
    var pendingMetadata: FrameMetadata? = null
    var currentData: ByteBuffer? = null
    var currentMetadata: FrameMetadata? = null
    var taskExecutor = WrappedExecutor(TaskExecutors.MAIN_THREAD)

    /**
     * Synchronized so that taking and clearing the pending frame happen together. A frame taken
     * while busy, or with data or metadata missing, is discarded rather than kept for later.
     */
    @Synchronized
    fun processLatestFrame(overlay: GraphicOverlay) {
        currentData = pendingData
        currentMetadata = pendingMetadata
        pendingData = null
        pendingMetadata = null
        val image = currentData
        val metadata = currentMetadata
        if (image == null || metadata == null || isBusy)
            return
        // The task from detectInImage gets one more success listener, a TaskCallbackListener built
        // with this processor and the overlay.
        detectInImage(image, metadata, overlay).addOnSuccessListener(
            taskExecutor,
            TaskCallbackListener(this, overlay, 0)
        )
    }

    fun detectInImage(
        data: ByteBuffer,
        metadata: FrameMetadata,
        overlay: GraphicOverlay
    ): Task<*> {
        val width = metadata.width
        val height = metadata.height
        val rotation = metadata.rotation
        // Frames are read as NV21 with the metadata's width, height and rotation, so the buffer
        // must already be in that layout.
        val image = InputImage.fromByteBuffer(data, width, height, rotation, InputImage.IMAGE_FORMAT_NV21)
        val barcodeProcessor = this as MLKitBarcodeProcessor
        Log2.verbose("b")
        // Requires setupBarcodeFormats to have run. The cast above means only
        // MLKitBarcodeProcessor can use this method. A closed scanner or an image under 32 pixels
        // gives a failed task.
        val task: Task<*> = barcodeProcessor.barcodeScanner!!.process(image)
        // Result handling is attached here, so every caller of detectInImage gets overlay updates
        // and provider callbacks on taskExecutor.
        task.addOnSuccessListener(
            taskExecutor,
            ProcessSuccessListener(overlay, this, metadata, image)
        ).addOnFailureListener(
            taskExecutor,
            ProcessFailureListener(overlay, this)
        )
        return task
    }

    abstract fun onDetectionError(e: Exception)
}

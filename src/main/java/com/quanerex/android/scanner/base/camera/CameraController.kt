/*
 * Connects a CameraView to a scan processor and its graphic overlay. createView supplies the
 * camera and overlay; until it runs, calls through them do nothing. start() installs this object
 * as the default uncaught exception handler, resets the processor, registers this object as the
 * frame processor and opens the camera. process() then passes each byte-array frame to the
 * processor, starting work only when the processor is idle. release() marks the processor busy,
 * closes its scanner, restores the earlier exception handler and closes the camera.
 */
package com.quanerex.android.scanner.base.camera

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.tasks.TaskExecutors
import com.tortadex.driver.R
import com.tortadex.driver.api.WrappedExecutor
import com.quanerex.android.barcode.internal.provider.mlkit.processor.MLKitBarcodeProcessor
import com.quanerex.android.barcode.internal.provider.mlkit.processor.VisionProcessorBase
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.scanner.base.internal.processor.ScanProcessor
import com.quanerex.android.scanner.base.ui.FrameMetadata
import com.quanerex.android.scanner.base.ui.Graphic
import com.quanerex.android.scanner.base.ui.GraphicOverlay
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction

import io.reactivex.internal.operators.observable.b

import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class CameraController(
        val initialProcessor: ScanProcessor,
        val subject: b
) : FrameProcessor, Thread.UncaughtExceptionHandler {

    var cameraView: CameraView? = null
    var graphicOverlay: GraphicOverlay? = null
    var frameProcessor: ScanProcessor? = null
    /**
     * Set by start() and cleared by the first frame after it, so the overlay preview size is set
     * once per start.
     */
    var overlaySizePending = false
    /**
     * Holds the handler that was the default before start() installed this one; while it is
     * non-null, a repeated start() does not reinstall this handler.
     */
    var previousExceptionHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Holds the tap action that was mapped before disabling, so that re-enabling can restore it.
     */
    private var savedTapAction: GestureAction? = null

    override fun process(frame: Frame) {
        // Frames whose data is not a ByteArray are dropped without touching the overlay or the
        // processor.
        if (frame.dataClass != ByteArray::class.java) return
        val data = frame.getData<ByteArray>()
        val metadata = FrameMetadata(frame.size.width, frame.size.height, frame.rotation)
        if (overlaySizePending) {
            // At 0 or 180 degrees the frame axes match the preview; at 90 or 270 they are swapped,
            // so a 1280x720 frame at rotation 90 gives a 720x1280 preview size.
            if (metadata.rotation == 0 || metadata.rotation == 180) {
                graphicOverlay?.setPreviewSize(metadata.width, metadata.height)
            } else {
                graphicOverlay?.setPreviewSize(metadata.height, metadata.width)
            }

            overlaySizePending = false
        }
        // A local copy is taken so the null check and the later call see the same reference.
        val graphicOverlayHandle = graphicOverlay
        if (graphicOverlayHandle == null || frameProcessor == null) return

        val visionProcessor = frameProcessor as VisionProcessorBase
        // Each frame overwrites the pending slot, so frames that arrive during processing are lost
        // except the newest.
        visionProcessor.pendingData = ByteBuffer.wrap(data)
        visionProcessor.pendingMetadata = metadata
        // Only start processing when no frame is currently being processed.
        if (visionProcessor.currentData == null && visionProcessor.currentMetadata == null) {
            visionProcessor.processLatestFrame(graphicOverlayHandle)
        }
    }

    fun disableTapGesture(disable: Boolean) {
        if (disable) {
            // The action is captured only if none is saved yet, so disabling twice cannot
            // overwrite the original with NONE.
            if (savedTapAction == null) savedTapAction = cameraView?.getGestureAction(Gesture.TAP)
            cameraView?.mapGesture(Gesture.TAP, GestureAction.NONE)
        } else {
            savedTapAction?.let { cameraView?.mapGesture(Gesture.TAP, it) }
            // Clearing the saved action lets the next disable capture whatever mapping is current
            // then.
            savedTapAction = null
        }
    }

    fun release() {
        frameProcessor?.let {
            val barcodeProcessor = it as MLKitBarcodeProcessor
            Log2.log("b")
            (barcodeProcessor.taskExecutor.configuration as AtomicBoolean).set(true)
            barcodeProcessor.isBusy = true
            barcodeProcessor.barcodeScanner?.close()
        }
        // The previous handler is restored only if this object is still the default, so a handler
        // installed by other code after start() stays in place.
        if (Thread.getDefaultUncaughtExceptionHandler() === this) {
            Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler)
            previousExceptionHandler = null
        }
        cameraView?.close()
    }

    fun setPreview(preview: String?) {
        // Both "AUTO" and null leave the preview unchanged, and any other unrecognised name falls
        // back to GL_SURFACE.
        val previewValue = if (preview == "AUTO") null else preview
        if (previewValue != null) {
            cameraView?.setPreview(subject.run {
                when (previewValue) {
                    "GL_SURFACE" -> Preview.GL_SURFACE
                    "TEXTURE" -> Preview.TEXTURE
                    else -> Preview.GL_SURFACE
                }
            })
        }
    }

    fun createView(context: Context, lifecycleOwner: LifecycleOwner): View {
        // The layout must contain both the cameraView and cameraViewGraphicOverlay ids, because
        // every other method uses the views they provide.
        val view = View.inflate(context, R.layout.ml_scanner_camera_view_layout, null)
        cameraView = view.findViewById(R.id.cameraView)
        graphicOverlay = view.findViewById(R.id.cameraViewGraphicOverlay)
        // Ties opening and closing the camera to the owner's lifecycle.
        cameraView?.setLifecycleOwner(lifecycleOwner)
        return view
    }

    fun addGraphic(graphic: Graphic) {
        // Without an overlay, which createView provides, the graphic is dropped.
        graphicOverlay?.let {
            graphic.overlay = it
            graphic.getOverlay().postInvalidate()
            // The add happens under the overlay's lock, which guards its graphics list.
            synchronized(it.lock) {
                it.graphics.add(graphic)
            }
        }
    }

    fun start() {
        if (previousExceptionHandler == null) {
            previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
        // The first frame after this start sets the overlay size again.
        overlaySizePending = true
        graphicOverlay?.clearGraphics()
        // Clearing the frame processors before adding this one keeps a single registration of it
        // across repeated starts.
        cameraView?.clearFrameProcessors()
        cameraView?.addFrameProcessor(this)
        frameProcessor = initialProcessor
        frameProcessor?.let {
            val barcodeProcessor = it as MLKitBarcodeProcessor
            Log2.log("b")
            barcodeProcessor.isBusy = false
            // With no current frame or metadata, process() sees the processor as idle and starts
            // on the first frame.
            barcodeProcessor.currentMetadata = null
            barcodeProcessor.currentData = null
            val executor: Executor = TaskExecutors.MAIN_THREAD
            // A fresh main-thread executor replaces the one whose flag release() set.
            barcodeProcessor.taskExecutor = WrappedExecutor(executor)
            barcodeProcessor.setupBarcodeFormats()
        }
        cameraView?.open()
    }

    // Runtime exceptions whose message matches a known camera error go to the processor;
    // anything else is passed on to the previously installed handler.
    override fun uncaughtException(thread: Thread, exception: Throwable) {
        // Only exceptions whose class is exactly named RuntimeException qualify, so subclasses go
        // to the previous handler.
        if (exception.javaClass.simpleName == "RuntimeException") {
            if (exception is Exception && exception.message?.let { message ->
                        com.quanerex.android.remedies.utils.CameraErrorMessages.errorMessages.any { message
                                .contains(it) }
                    } == true) {
                // A matching exception is reported to the processor and is not passed on.
                frameProcessor?.let { (it as VisionProcessorBase).onDetectionError(exception) }
            } else {
                previousExceptionHandler?.uncaughtException(thread, exception)
            }
        } else {
            // If no previous handler is stored, the exception goes nowhere.
            previousExceptionHandler?.uncaughtException(thread, exception)
        }
    }
}

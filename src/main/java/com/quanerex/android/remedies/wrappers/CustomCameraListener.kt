/*
 * Receives camera events and frames from a CameraView and drives object detection for a capture
 * screen. setupModel runs from init and again whenever the model changes: it builds an
 * ObjectDetectionFrameProcessor when the model's detection configuration is enabled, and otherwise
 * releases the earlier interpreter. process runs for each frame: it records the frame rotation on
 * the activity, hands the frame to the processor when no other frame is in progress, and then
 * sleeps to pace frames. frameBusy and detectionEnabled are the state shared between these paths.
 */
package com.quanerex.android.remedies.wrappers

import com.quanerex.android.remedies.databinding.IvActivityCustomCameraBinding
import android.graphics.PointF
import android.media.Image
import android.os.Handler
import android.os.Looper
import androidx.room.KindRunnable
import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.quanerex.android.remedies.activities.CustomCameraActionRunnable
import com.quanerex.android.remedies.activities.CustomCameraActivity
import com.quanerex.android.remedies.activities.TaskDispatchRunnable
import com.quanerex.android.remedies.databinding.MainLayoutBinding
import com.quanerex.android.remedies.frameprocessor.objectdetection.ObjectDetectionFrameProcessor
import com.quanerex.android.remedies.frameprocessor.objectdetection.ObjectDetectionInterpreter
import com.quanerex.android.remedies.models.dto.CustomCameraModel
import com.quanerex.android.remedies.models.dto.customcamera.objectdetection.ObjectDetectionModel
import com.quanerex.android.remedies.presenters.AbstractRemediesPresenter
import com.quanerex.android.remedies.presenters.CustomCameraPresenter
import com.quanerex.android.remedies.tracking.CustomCameraTracker
import com.quanerex.android.remedies.tracking.ObjectDetectionTracker
import com.quanerex.android.remedies.utils.PictureUtils
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import kotlin.math.max

class CustomCameraListener(val activity: CustomCameraActivity, var model: CustomCameraModel) :
    CameraListener(),
    FrameProcessor
{

    // Assigned from outside. closeCamera needs it set, while isCapturing checks that it is
    // initialized first.
    lateinit var cameraView: CameraView

    // True between an autofocus start and its end, so overlapping starts are ignored.
    var focusing = false

    val autoFocusMarker = com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker()

    // Set by setupModel, falling back to a default ObjectDetectionModel when the camera model
    // carries none.
    lateinit var objectDetectionModel: ObjectDetectionModel

    // True from a setupModel that enabled detection until the next releaseModel. The readiness
    // checks and releaseModel test it before touching the lateinit objectDetectionProcessor.
    private var detectionEnabled = false

    /** Whether setupModel enabled object detection for the current model. */
    val isObjectDetectionEnabled: Boolean
        get() = detectionEnabled

    // Set when waiting for the detection model ran out of time; the camera then goes on without
    // waiting for it.
    var timedOut = false

    // detectionEnabled is declared above this block, so it is already false when the first
    // setupModel reaches releaseModel.
    init {
        setupModel(model)
    }

    fun isDetectionReady(): Boolean {
        return detectionEnabled && objectDetectionProcessor.objectDetectionInterpreter.isModelLoaded
    }

    @Volatile
    private var frameBusy = false

    lateinit var objectDetectionProcessor: ObjectDetectionFrameProcessor

    // True when detection is enabled and the interpreter reports its download failed. process
    // skips detection in that case.
    fun isDetectionActive(): Boolean {
        return detectionEnabled && objectDetectionProcessor.objectDetectionInterpreter.isDownloadFailed
    }

    // Can be called again with a new model. If no object detection model is given, a default
    // ObjectDetectionModel is used. Any interpreter from an earlier setup is released before a new
    // one is set up.
    fun setupModel(model: CustomCameraModel) {
        this.model = model
        objectDetectionModel = model.objectDetection ?: ObjectDetectionModel()
        // Both branches release the earlier interpreter first. releaseModel does nothing when
        // detection was not enabled.
        if (objectDetectionModel.configuration.isEnabled) {
            releaseModel()
            val tracker = ObjectDetectionTracker(model.getTrackPath(), model.getTrackInfo())
            objectDetectionProcessor = ObjectDetectionFrameProcessor(activity, objectDetectionModel, tracker)
            detectionEnabled = true
            objectDetectionProcessor.prepareModel()
            if (objectDetectionModel.configuration.isDelayed) {
                // With a delayed configuration, a TaskDispatchRunnable sharing the same tracker is
                // posted to the main thread after configuration.delay milliseconds.
                Handler(Looper.getMainLooper()).postDelayed(TaskDispatchRunnable(this, tracker, 2), objectDetectionModel.configuration.delay)
            }
        } else {
            releaseModel()
        }
    }

    // Tracks text of the form "[ DOC ] - (reason: Recoverable) - message", where reason is the
    // exception's reason code. "Unknown error message" stands in when the exception has no
    // message.
    override fun onCameraError(cameraException: CameraException) {
        val reason = cameraException.reason
        val message = cameraException.message
        val isUnrecoverable = cameraException.isUnrecoverable
        val unrecoverablePrefix = if (isUnrecoverable) "Unrecoverable" else "Recoverable"
        val error = "[ DOC ] - ($reason: $unrecoverablePrefix) - ${message ?: "Unknown error message"}"
        (activity.presenter.tracker as CustomCameraTracker).trackGenericError("lib_camera_view", "instantiate_camera - $error")
        if (isUnrecoverable) {
            // Only unrecoverable errors post a CustomCameraActionRunnable to the UI thread;
            // recoverable ones are just tracked.
            activity.runOnUiThread(CustomCameraActionRunnable(activity, 2))
        }
    }

    override fun onAutoFocusStart(point: PointF) {
        if (focusing) return
        focusing = true
    }

    override fun onAutoFocusEnd(successful: Boolean, point: PointF) {
        focusing = false
    }

    // Sleeps after each frame: 500 ms when detection is skipped, otherwise the delay returned by
    // the processor minus the time spent, never below zero. For example, a returned 300 ms with
    // 120 ms of work sleeps 180 ms, while 400 ms of work sleeps 0 ms.
    override fun process(frame: Frame) {
        var frameProcessDelay = 500L
        try {
            // The frame's getters check that it still holds content.
            val rotation = frame.rotationToUser
            val presenter = activity.presenter
            if (CustomCameraPresenter.State.CAMERA == presenter.state
                || CustomCameraPresenter.State.FALLBACK == presenter.state
            ) {
                // In CAMERA or FALLBACK state the frame's rotation is stored on the activity as
                // pendingCount.
                activity.pendingCount = rotation
            }
            if (objectDetectionModel.configuration.isEnabled) {
                // A frame goes to detection only when no other frame is in progress, the download
                // has not failed, the model is loaded and the activity is in camera or fallback
                // mode.
                if (!frameBusy && !isDetectionActive() && objectDetectionProcessor.objectDetectionInterpreter.isModelLoaded && activity.isCameraOrFallback()) {
                    frameBusy = true
                    val processingTimeTotal = System.currentTimeMillis()
                    // NV21 byte arrays and Image frames use separate processor calls. Any other
                    // data class keeps the 500 ms default, less the elapsed time.
                    if (frame.dataClass == ByteArray::class.java) {
                        val size = frame.size
                        val nv21ByteArray = frame.getData<ByteArray>()
                        frameProcessDelay = objectDetectionProcessor.processNv21Frame(nv21ByteArray, size, rotation)
                    } else if (frame.dataClass == Image::class.java) {
                        val image = frame.getData<Image>()
                        frameProcessDelay = objectDetectionProcessor.processImage(image, rotation)
                    }
                    frameProcessDelay -= (System.currentTimeMillis() - processingTimeTotal)
                    frameProcessDelay = max(frameProcessDelay, 0L)
                }
            }
        } catch (e: Exception) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("frame_processor", e)
            (activity.presenter as AbstractRemediesPresenter).tracker.trackGenericError("frame_processor", e.message)
        }
        // Reset after the catch, so a frame that threw an exception does not leave the flag set.
        frameBusy = false
        Thread.sleep(frameProcessDelay)
    }

    // Only acts while detection is enabled. It clears the flag and closes and drops the
    // interpreter. When a model URL is configured and an activity is attached, it also deletes the
    // model file and the temporary pictures.
    fun releaseModel() {
        if (detectionEnabled) {
            detectionEnabled = false
            objectDetectionProcessor.objectDetectionInterpreter.apply {
                interpreter?.run {
                    close()
                    this@apply.interpreter = null
                }
                this@apply.activity?.let {
                    if (configuration.modelUrl != null) {
                        try {
                            ObjectDetectionInterpreter.modelFile?.delete()
                            PictureUtils.cleanTempFile(it.applicationContext)
                        } catch (error: Exception) {
                            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("delete_ml_model", error)
                            tracker.trackError("delete_ml_model", error.message)
                        }
                    }
                }
                // The shared model file reference is cleared whether or not deletion ran or
                // succeeded.
                ObjectDetectionInterpreter.modelFile = null
            }
        }
    }

    fun closeCamera() {
        cameraView.close()
    }

    // Missing picture data or size shows the default error. Otherwise voice guidance stops, the
    // pending-upload and recording flags clear, body and footer fade out at once, and the picture
    // goes to a KindRunnable 500 ms later.
    override fun onPictureTaken(result: PictureResult) {
        val byteArray = result.data
        val size = result.size
        if (byteArray == null || size == null) {
            activity.showDefaultError(null)
        } else {
            val presenter = activity.presenter
            presenter.stopVoiceGuidance()
            presenter.hasPendingUpload = false
            presenter.isRecording = false
            val cameraConfig = (presenter.model as CustomCameraModel).cameraConfiguration
            // The flash overlay animates only when the camera config asks for a flash on capture.
            if (cameraConfig.getFlashOnManualCapture()) {
                activity.animateFlashOverlay()
            }
            activity.carouselFragment?.centerCarousel()
            fadeOutWithDelay(activity.binding.ivBodyContainer, "center", 0L)
            fadeOutWithDelay(activity.binding.ivFooterContainer, "bottom", 0L)
            Handler(Looper.getMainLooper()).postDelayed(KindRunnable(activity, byteArray, size, 5), 500L)
        }
    }

    /** Whether object detection found the document in a frame and handed its picture on (until the detector is reset). */
    fun isMatchFound(): Boolean = detectionEnabled && objectDetectionProcessor.resultSent

    /** Whether a frame is being run through object detection now. */
    val isProcessing: Boolean
        get() = frameBusy

    /** Whether the camera is taking a picture now. */
    fun isCapturing(): Boolean = ::cameraView.isInitialized && cameraView.isTakingPicture
}

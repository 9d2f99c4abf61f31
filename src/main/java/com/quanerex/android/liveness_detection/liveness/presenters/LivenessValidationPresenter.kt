/*
 * Drives the liveness validation screen: the activity and the base class's handleAction call into
 * it to show the landing screen, set voice guidance, check camera permission and start a FaceTec
 * session. The state field selects which step model the screen shows, and the timestamp fields are
 * later turned into durations by trackLivenessResult. The failure paths (onError, failWithMessage
 * and the matched branch of handleFaceTecException) cancel any pending scanCallback before
 * reporting. A scanCallback cancelled by failWithMessage or handleFaceTecException also records a
 * failed result, while onError records one only for code 3. initTracker should run once model is
 * set, since the tracker it builds reads the session id and params from that model.
 */
package com.quanerex.android.liveness_detection.liveness.presenters

import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.google.firebase.ml.modeldownloader.internal.fadeInWithDelay
import android.Manifest
import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.helper.widget.TargetKindRunnable
import androidx.room.KindRunnable
import com.facetec.sdk.FaceTecCustomization
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecVocalGuidanceCustomization
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.liveness_detection.liveness.activities.AbstractActivity
import com.quanerex.android.liveness_detection.liveness.activities.AbstractLivenessActivity
import com.quanerex.android.liveness_detection.liveness.activities.LivenessValidationActivity
import com.quanerex.android.liveness_detection.liveness.models.dto.CustomizationModel
import com.quanerex.android.liveness_detection.liveness.models.dto.FaceTecActivityWatcherModel
import com.quanerex.android.liveness_detection.liveness.models.dto.InitializationModel
import com.quanerex.android.liveness_detection.liveness.models.dto.LivenessStepViewModel
import com.quanerex.android.liveness_detection.liveness.models.dto.ResultModel
import com.quanerex.android.liveness_detection.liveness.models.dto.UnsupportedModel
import com.quanerex.android.liveness_detection.liveness.processors.FaceTecSessionProcessor
import com.quanerex.android.liveness_detection.liveness.tracking.LivenessTracker
import com.quanerex.android.liveness_detection.liveness.utils.DesignCustomizationMapper
import com.quanerex.android.liveness_detection.liveness.utils.FaceTecProvider
import com.quanerex.android.liveness_detection.liveness.views.LivenessBaseView
import com.quanerex.android.liveness_detection.liveness.views.LivenessView
import com.quanerex.android.permission.PermissionComponent

/**
 * Class that extends from the [AbstractLivenessPresenter] aimed to completely rule and transform the operations and
 * logic performed by the [LivenessValidationActivity] through the exposed methods to be called by its corresponding
 * Activity.
 */
class LivenessValidationPresenter : AbstractLivenessPresenter() {
    /**
     * An attribute holding the [InitializationModel] data transfer object aimed to hold the trimmed attributes used
     * for the initialization request.
     */
    lateinit var initializationModel: InitializationModel

    /**
     * Attribute holding the scan callback obtained from the FaceTec session.
     */
    var scanCallback: FaceTecFaceScanResultCallback? = null

    /** Attribute holding the session start time. */
    var startTime = 0L

    /** Attribute holding the step start time. */
    var stepStartTime = 0L

    /** Attribute holding the FaceTec start time. */
    var faceTecStartTime = 0L

    /** When the scanner's screen last closed. */
    var faceTecCloseTime = 0L

    /** Attribute holding the validation start time. */
    var validationStartTime = 0L

    /** Attribute holding the scan start time. */
    var scanStartTime = 0L

    /** Attribute holding the result returned by the FaceTec SDK. */
    var resultModel: ResultModel? = null

    /** Whether the scanner went on with the blob of the last accepted result. */
    var proceededToNextStep = false

    /** Attribute holding whether the result has been received or not. */
    var resultReceived = false

    /** Attribute holding the current screen or state. */
    var state = State.INIT

    /** Indicates if voice guidance is/was enabled by user. */
    var voiceGuidanceStatus: String = "not_init"

    /** An instance of the provider that will be performed to retrieve customization stuff for each session. */
    var faceTecProvider: FaceTecProvider = FaceTecProvider()

    /**
     * Request body for the validation call: handleAction's "liveness_validation" branch sends this
     * map as is, so it must be filled before that action runs.
     */
    val requestParams = HashMap<String, String>()

    /**
     * Set once on construction; trackLivenessResult measures the completed-challenge time from
     * here.
     */
    var sessionStartTime = 0L

    init {
        tracker = LivenessTracker((view as LivenessView?)?.let { (it as AbstractLivenessActivity).getContext() })
        FaceTecCustomization()
        sessionStartTime = System.currentTimeMillis()
    }

    /**
     * @see AbstractLivenessPresenter.buildUrl
     */
    override fun buildUrl(scheme: String): String {
        return scheme + "://liveness_detection/validation"
    }

    /**
     * @see AbstractLivenessPresenter.onError
     */
    override fun onError(error: Throwable?, code: Int) {
        // Cancelled before any other step, so a scan in progress is ended even when no view is
        // attached.
        scanCallback?.cancel()

        // 3 is the callback id that handleAction gives the validation request, so only a failed
        // validation call is recorded as a failed liveness result.
        if (code == 3) {
            trackLivenessResult(false, 2)
        }

        // Error tracking and the error screen need the view; when it is detached only the cancel
        // and the result tracking above take effect.
        if (isViewAttached) {
            tracker.trackError("failure_api_call", error?.toString())

            (view as LivenessBaseView?)?.let {
                (it as AbstractActivity<*, *, *, *>).showError(null)
            }
        }
    }

    /**
     * Method that gets the [LivenessStepViewModel] for verification under a specific state.
     */
    fun getStepModel(): LivenessStepViewModel? {
        // Precondition: model must be a CustomizationModel in LANDING, WAITING, PERMISSION,
        // FALLBACK and DEVICE_NOT_SUPPORTED, and an UnsupportedModel in UNSUPPORTED, or the cast
        // throws. INIT, FACE_TEC and UPLOADING have no step and give null.
        return when (state) {
            State.LANDING, State.WAITING -> (model as CustomizationModel).landingStep()
            State.PERMISSION -> (model as CustomizationModel).permissionStep()
            State.FALLBACK -> (model as CustomizationModel).fallbackStep()
            State.DEVICE_NOT_SUPPORTED -> (model as CustomizationModel).deviceNotSupportedStep()
            State.UNSUPPORTED -> (model as UnsupportedModel).unsupportedStep()
            else -> null
        }
    }

    /**
     * Method that gets the [FaceTecActivityWatcherModel] from the specified model if available.
     */
    fun getWatcherModel(): FaceTecActivityWatcherModel {
        // Safe cast: a null model or one of another type yields a default watcher model instead of
        // failing.
        return (model as? CustomizationModel)?.watcherModel() ?: FaceTecActivityWatcherModel()
    }

    /**
     * Handles throwable exceptions that extend from the [Thread.UncaughtExceptionHandler] from the FaceTec SDK.
     *
     * @param t The thread that produced the exception.
     * @param e The error thrown within the thread.
     */
    fun handleFaceTecException(t: Thread?, e: Throwable, classes: Array<String>, title: String?) {
        // A match means the message contains one of the given strings. A null message or an empty
        // classes array never matches, so such errors go to forwardUncaughtException.
        if (classes.any { e.message?.contains(it) == true }) {
            tracker.trackError(
                "face_tec",
                "new_uncaught_exceptions - [${e.javaClass.simpleName}] ${e.message}"
            )
            CrashReporter.reportException(TrackableException("face_tec", e))

            // Captured here so the text shown to the user is built on the failing thread, before
            // the hop to the UI thread.
            val stackTrace = e.stackTraceToString()

            // The failed result is tracked only when a scan callback exists, so a crash outside a
            // session records no result.
            scanCallback?.let {
                it.cancel()
                trackLivenessResult(false, 2)
            }

            (view as LivenessView?)?.let { view ->
                (view as AbstractActivity<*, *, *, *>).run {
                    // Uncaught exceptions arrive on whatever thread failed, so the error UI is
                    // posted to the UI thread with the title and stack trace.
                    runOnUiThread(KindRunnable(this, title, stackTrace, 2))
                }
            }
        } else {
            forwardUncaughtException(t, e)
        }
    }

    /**
     * Tracks the error, then hands it to the handler the activity saved as
     * previousExceptionHandler. With no view or no saved handler, the exception is only tracked.
     */
    fun forwardUncaughtException(t: Thread?, e: Throwable) {
        tracker.trackError(
            "face_tec",
            "other_uncaught_exceptions - [${e.javaClass.simpleName}] ${e.message}"
        )

        (view as LivenessView?)?.let { view ->
            val handler = (view as AbstractLivenessActivity).previousExceptionHandler
            handler?.uncaughtException(t, e)
        }
    }

    /**
     * Shares the cancel-and-track steps of handleFaceTecException but shows the given message;
     * unlike onError it does not check isViewAttached.
     */
    fun failWithMessage(message: String?) {
        scanCallback?.let {
            it.cancel()
            trackLivenessResult(false, 2)
        }
        (view as LivenessView?)?.let {
            (it as AbstractActivity<*, *, *, *>).showError(message)
        }
    }

    fun showLanding(delay: Long) {
        // Set before scheduling so that getStepModel already returns the landing step.
        state = State.LANDING

        (view as LivenessView?)?.let {
            (it as AbstractLivenessActivity).scheduleDelayed(delay)
        }

        tracker.run {
            trackView(landingPath)
        }
    }

    fun setVoiceGuidance(isGuidanceAvailable: Boolean) {
        voiceGuidanceStatus = if (isGuidanceAvailable) "activated" else "deactivated"
        // Stored in the tracker's extra params so later tracking events carry the choice;
        // initTracker puts it again after replacing the tracker.
        tracker.extraParams?.put(tracker.voiceGuidanceStatusKey, voiceGuidanceStatus)

        (view as LivenessView?)?.let { view ->
            (view as AbstractLivenessActivity).let { activity ->
                val presenter = activity.delegate.presenter as LivenessValidationPresenter

                // When guidance is on, the background layout fades in and the button layout fades
                // out; when it is off, the two swap.
                if (presenter.voiceGuidanceStatus == "activated") {
                    activity.backgroundLayout?.let {
                        fadeInWithDelay(it, "center", 0L)
                    }

                    activity.buttonLayout?.let {
                        fadeOutWithDelay(it, "center", 0L)
                    }
                } else {
                    activity.backgroundLayout?.let { fadeOutWithDelay(it, "center", 0L) }
                    activity.buttonLayout?.let { fadeInWithDelay(it, "center", 0L) }
                }
            }
        }

        // The vocal guidance mode enum is deprecated in the SDK, hence the suppression.
        @Suppress("DEPRECATION")
        val vocalGuidanceMode = if (isGuidanceAvailable) {
            FaceTecVocalGuidanceCustomization.VocalGuidanceMode.FULL_VOCAL_GUIDANCE
        } else {
            FaceTecVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE
        }

        // The same mode is written into all three customizations from the mapper before they are
        // pushed, so the standard, low-light and dynamic-dimming screens agree.
        val mapper = DesignCustomizationMapper
        val primaryCustomization = mapper.primaryCustomization
        primaryCustomization.vocalGuidanceCustomization.mode = vocalGuidanceMode

        val secondaryCustomization = mapper.secondaryCustomization
        secondaryCustomization.vocalGuidanceCustomization.mode = vocalGuidanceMode

        val tertiaryCustomization = mapper.tertiaryCustomization
        tertiaryCustomization.vocalGuidanceCustomization.mode = vocalGuidanceMode

        FaceTecSDK.setCustomization(primaryCustomization)
        FaceTecSDK.setLowLightCustomization(secondaryCustomization)
        FaceTecSDK.setDynamicDimmingCustomization(tertiaryCustomization)
    }

    /**
     * Does nothing when no view is attached. Without camera permission it asks for it and tracks
     * the ask; otherwise it starts the session.
     */
    fun startLiveness() {
        if (isViewAttached) {
            val hasCameraPermission = (view as AbstractLivenessActivity).hasCameraPermission()

            if (hasCameraPermission) {
                // One timestamp feeds all four start fields, so their durations are measured from
                // the same instant.
                val time = System.currentTimeMillis()
                state = State.FACE_TEC
                startTime = time
                stepStartTime = time
                faceTecStartTime = time
                validationStartTime = time
                (view as AbstractLivenessActivity).startFaceTecWatcher()
                val handler = (view as LivenessValidationActivity).let {
                    // A new processor is built each time, bound to this activity and its
                    // presenter.
                    it.processor = FaceTecSessionProcessor(it, it.delegate.presenter as LivenessValidationPresenter)
                    Handler(Looper.getMainLooper())
                }
                // Runs the activity's runnable 800 ms later on the main looper, after the watcher
                // and processor are in place.
                handler.postDelayed(TargetKindRunnable(view as LivenessValidationActivity, 0x11), 800)
            } else {
                (view as AbstractLivenessActivity)
                    .getBehaviour(PermissionComponent::class.java)
                    ?.doRequestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        10102,
                        "remedies-camera"
                    )
                // The permission ask is tracked through the activity's presenter, with no extra
                // attributes.
                val tracker = ((view as AbstractLivenessActivity).delegate.presenter as LivenessValidationPresenter).tracker
                val attributes = HashMap<String, Any>()
                tracker.sendTrack(tracker.permissionsAskPath, attributes);
            }
        }
    }

    fun trackLivenessResult(result: Boolean, reason: Int) {
        tracker.run {
            // If scanStartTime was never set it is still 0, and this value is the raw clock time.
            // Example: scanStartTime 10,000 and now 12,500 give 2,500 ms.
            val uploadTime = System.currentTimeMillis() - scanStartTime
            val challengeCompletedTime = System.currentTimeMillis() - sessionStartTime
            val attributes = HashMap<String, Any>().apply {
                put(successKey, result)
                put(livenessResultKey, reason)
                put(uploadTimeKey, uploadTime)
                put(challengeCompletedTimeKey, challengeCompletedTime)
            }
            sendTrack(resultPath, attributes)
        }
    }

    fun initTracker() {
        (view as LivenessView?)?.let { (it as AbstractLivenessActivity).getContext() }
        // Replaces the tracker made in init. With a null model or data model, the session id and
        // params passed are null.
        tracker = LivenessTracker(model?.dataModel()?.sessionId(), model?.dataModel()?.params())
        // The new tracker starts without the voice guidance entry, so the current status is copied
        // in again.
        tracker.extraParams?.put(tracker.voiceGuidanceStatusKey, voiceGuidanceStatus)
    }
}

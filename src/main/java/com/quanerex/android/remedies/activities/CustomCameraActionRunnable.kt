/*
 * Runs one UI step of a custom camera activity, chosen by the integer action code passed at
 * construction and dispatched through a single when on that code. Most branches read the
 * activity's view binding and presenter, fade view containers in or out, change the presenter's
 * state and record events through its tracker. Some codes chain to others: 9 posts 16 on the main
 * looper after a delay, while 11, 17 and 21 run 19, 22 and 4 through runOnUiThread. State is
 * shared through the activity (startTime, lastTimeA, progressBarContainer, scanAnimationView) and
 * the presenter (state, isPaused, extraHeaders), so one action's timestamps feed another's
 * tracking.
 */
package com.quanerex.android.remedies.activities

import com.quanerex.android.remedies.databinding.IvActivityCustomCameraBinding
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.app.JobIntentService
import com.google.firebase.ml.modeldownloader.internal.fadeInWithDelay
import com.google.firebase.ml.modeldownloader.internal.fadeOutToSide
import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.addresses.core.presentation.widgets.behaviours.SnackbarCloseCallback
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.remedies.databinding.MainLayoutBinding
import com.quanerex.android.remedies.models.dto.CustomCameraModel
import com.quanerex.android.remedies.presenters.CustomCameraCompletionListener
import com.quanerex.android.remedies.presenters.CustomCameraPresenter
import com.quanerex.android.remedies.services.UploadService
import com.quanerex.android.remedies.tracking.CustomCameraTracker
import com.quanerex.android.remedies.utils.IVUtils
import com.quanerex.android.remedies.views.ResultRemediesView

/**
 * Each instance does exactly one thing, fixed by action; every code not matched by 0 to 23,
 * including negative ones, falls to the final else branch.
 */
class CustomCameraActionRunnable(private val activity: CustomCameraActivity, private val action: Int) : Runnable {

    override fun run() {
        when(action) {
            // Action 0 hides the confirmation image at once and shows the camera with no delay.
            0 -> {
                val binding = activity.binding
                fadeOutWithDelay(binding.ivConfirmationImage, "center", 0L)
                activity.showCameraAfterDelay(0L)
            }
            1 -> {
                // The challenge text is spoken only when accessibility is reported off; the
                // completion listener is attached after playVoiceGuidance returns, and not at all
                // if mediaPlayer is null.
                if (!IVUtils.isAccessibilityEnable(activity.applicationContext)) {
                    val p = activity.presenter
                    // Each cast of presenter.model to CustomCameraModel throws if the presenter
                    // holds another model type; every branch that reads the model depends on it.
                    val model = p.model as CustomCameraModel
                    p.playVoiceGuidance(model.challenge.text, true, false)
                    p.mediaPlayer?.setOnCompletionListener(CustomCameraCompletionListener(p))
                }
                val binding = activity.binding
                fadeInWithDelay(binding.ivCameraViewContainer, "center", 0L)

                val p2 = activity.presenter
                val model2 = p2.model as CustomCameraModel
                // Permission is requested only for an active challenge lacking it; an inactive
                // challenge goes straight to updateCameraState(true), even without permission.
                if (model2.challenge.isActive() && !activity.hasCameraPermission()) {
                    activity.requestCameraPermission()
                } else {
                    activity.updateCameraState(true)
                }
            }
            2 -> { // ERROR_CAMERA_CONFIGURATION
                // With a null cameraWrapper the close is skipped, but the snackbar still shows;
                // dismissing it calls SnackbarCloseCallback built with code 2.
                activity.cameraWrapper?.closeCamera()
                val listener = SnackbarCloseCallback(activity, 2)
                val message: String = activity.resources.getString(R.string.iv_secondary_error_message)
                activity.showSnackbar(message) { listener.onDismiss() }
            }
            3 -> { // SET_LOADING
                // Loading is cleared first, then the camera state is set to false.
                activity.setLoading(false)
                activity.updateCameraState(false)
            }
            4 -> { // SHOW_UPLOADING
                val presenter = activity.presenter
                activity.trackStepTime()
                presenter.state = CustomCameraPresenter.State.UPLOADING

                val binding = activity.binding
                fadeInWithDelay(binding.ivStepViewContainer, "center", 0L)
                fadeInWithDelay(binding.ivFooterFigureContainer, "bottom", 0L)
                fadeInWithDelay(binding.ivFooterButtonsContainer, "bottom", 0L)
                activity.showStep(0L)
                // Elapsed time is measured from lastTimeA, which action 18 resets; with lastTimeA
                // at 10000 and the clock at 14500, challenge_time is 4500 ms.
                val challengeTime = System.currentTimeMillis() - activity.lastTimeA
                val tracker = presenter.tracker as CustomCameraTracker
                // The non-null assertion throws if the challenge has no type, before any header is
                // written or upload queued.
                val challengeType = (presenter.model as CustomCameraModel).challenge.type!!
                tracker.trackEvent(tracker.challengeTime, hashMapOf<String, Any?>(
                    "challenge_time" to challengeTime,
                    "challenge_type" to challengeType
                ))
                // Inicia upload
                presenter.extraHeaders["image_source"] = "upload_back_camera_mobile"
                // image_source is already in extraHeaders at this point, so it reaches the service
                // both inside custom_camera_metadata and as its own extra.
                val uploadIntent = Intent(activity, UploadService::class.java)
                // A paused presenter always reports fallback mode. Otherwise it needs detection
                // enabled with its fallback allowed, and a wrapper that is ready, not active and whose
                // camera is not open. A null view or wrapper gives false.
                val isFallbackMode: Boolean = if (!presenter.isPaused) {
                    val model = presenter.model as CustomCameraModel
                    // Comparing with true makes a missing objectDetection or configuration count
                    // as false; a non-null view is cast to CustomCameraActivity and throws if it
                    // is another type.
                    model.objectDetection?.configuration?.isEnabled() == true &&
                        model.objectDetection?.configuration?.fallbackEnabled == true &&
                        (presenter.view as ResultRemediesView?)?.let { v ->
                            v as CustomCameraActivity
                        }?.cameraWrapper?.let { wrapper ->
                            wrapper.isDetectionReady() && !wrapper.isDetectionActive() && !wrapper.cameraView.isOpened
                        } ?: false
                } else {
                    true
                }
                // The flag is stored as the text "true" or "false", so it travels inside the
                // metadata map.
                presenter.extraHeaders["is_fallback_mode"] = isFallbackMode.toString()
                // Prepara los extras del intent
                uploadIntent.putExtra("headers", presenter.buildHeaders() as HashMap<*, *>)
                uploadIntent.putExtra("model_id", presenter.model)
                uploadIntent.putExtra("custom_camera_metadata", presenter.extraHeaders)
                uploadIntent.putExtra("image_source", "upload_back_camera_mobile")
                uploadIntent.putExtra("imageFileLocation", presenter.imageUri)
                uploadIntent.putExtra("challenge_vanilla_document_id", presenter.lastImagePath)
                // The keys differ from the fields they read: automatically_captured carries
                // hasPendingUpload and blurry_validation carries isRecording.
                uploadIntent.putExtra("automatically_captured", presenter.hasPendingUpload)
                uploadIntent.putExtra("blurry_validation", presenter.isRecording)
                // Work for UploadService is queued under job id 1000; JobIntentService expects one
                // id per service class, so other enqueues for this service need the same id.
                JobIntentService.enqueueWork(
                    activity,
                    UploadService::class.java,
                    1000,
                    uploadIntent
                )
                activity.scheduleDelayedStart()
                // startTime is reset after the delayed start is scheduled, the same order actions
                // 6 and 10 follow.
                activity.startTime = System.currentTimeMillis()
                val uploadTracker = presenter.tracker as CustomCameraTracker
                uploadTracker.trackRelativeEvent(uploadTracker.uploadingState, (presenter.model as CustomCameraModel).metadata)
            }
            5 -> { // SET_POLLING
                // Action 5 hands the "polling" action to the presenter with false and null
                // arguments.
                activity.presenter.handleAction("polling", false, null)
            }
            6 -> { // SHOW_INTRO_PERMISSION
                val presenter = activity.presenter
                activity.trackStepTime()
                presenter.state = CustomCameraPresenter.State.PERMISSION
                // Container heights are applied before the step is shown and listeners attached,
                // so the step lays out into the new heights.
                activity.applyContainerHeights()
                activity.showStep(0L)
                activity.setupClickListeners()
                val binding = activity.binding
                fadeInWithDelay(binding.ivStepViewContainer, "center", 0L)
                fadeInWithDelay(binding.ivFigureContainer, "center", 0L)
                fadeInWithDelay(binding.ivBodyContainer, "center", 0L)
                // The footer buttons start fading in 300 ms after the other containers.
                fadeInWithDelay(binding.ivFooterButtonsContainer, "bottom", 300L)
                activity.scheduleDelayedStart()
                activity.startTime = System.currentTimeMillis()
                val tracker = presenter.tracker as CustomCameraTracker
                tracker.trackRelativeEvent(tracker.permissionState, (presenter.model as CustomCameraModel).metadata)
            }
            7 -> { // INIT_CAMERA
                val binding = activity.binding
                // Five containers are emptied, the progress bar removed, and the shared
                // lastFigureOverlay marked destroyed and cleared so no later step reuses it; the
                // camera appears after 500 ms.
                binding.ivStepViewContainer.removeAllViews()
                binding.ivFigureContainer.removeAllViews()
                binding.ivHeaderFigureContainer.removeAllViews()
                binding.ivBodyContainer.removeAllViews()
                binding.ivFooterFigureContainer.removeAllViews()
                activity.removeProgressBar()
                RemediesViewUtils.lastFigureOverlay?.let {
                    it.destroyed = true
                    RemediesViewUtils.lastFigureOverlay = null
                }
                activity.showCameraAfterDelay(500L)
            }
            8 -> { // HIDE_ACTIONS_ROW
                val binding = activity.binding
                binding.ivFooterButtonsContainer.visibility = View.GONE
            }
            9 -> {
                val presenter = activity.presenter
                val state = presenter.state
                // In LOADING or CAMERA the delay is 600, so fades start at 300 ms and action 16
                // runs at 600 ms; otherwise fades start at 400 ms and the camera shows at 800 ms.
                var delay: Long = 800
                if (state == CustomCameraPresenter.State.LOADING || state == CustomCameraPresenter.State.CAMERA) {
                    activity.showBottomMessage()
                    delay = 600
                } else {
                    activity.removeProgressBar()
                }
                val binding = activity.binding
                fadeOutWithDelay(binding.ivStepViewContainer, "center", delay / 2)
                fadeOutWithDelay(binding.ivHeaderFigureContainer, "top", delay / 2)
                fadeOutWithDelay(binding.ivBodyContainer, "center", delay / 2)
                // While paused the figure container stays visible.
                if (!presenter.isPaused) {
                    fadeOutWithDelay(binding.ivFigureContainer, "center", delay / 2)
                }
                fadeOutWithDelay(binding.ivFooterFigureContainer, "bottom", delay / 2)
                fadeOutWithDelay(binding.ivFooterButtonsContainer, "bottom", delay / 2)
                // Action 16 shows the camera once the full delay has passed, after the fades have
                // started.
                Handler(Looper.getMainLooper()).postDelayed(CustomCameraActionRunnable(activity, 16), delay)
            }
            10 -> { // SHOW_CONFIRMATION
                val presenter = activity.presenter
                activity.trackStepTime()
                presenter.state = CustomCameraPresenter.State.CONFIRMATION
                activity.removeProgressBar()
                activity.showStep(0L)
                activity.setupClickListeners()
                val binding = activity.binding
                fadeInWithDelay(binding.ivHeaderFigureContainer, "top", 0L)
                fadeInWithDelay(binding.ivFooterContainer, "bottom", 0L)
                activity.scheduleDelayedStart()
                activity.startTime = System.currentTimeMillis()
                val tracker = presenter.tracker as CustomCameraTracker
                tracker.trackRelativeEvent(tracker.previewState, (presenter.model as CustomCameraModel).metadata)
            }
            11 -> {
                // runOnUiThread runs cleanup 19 at once when already on the UI thread, otherwise
                // it is posted there.
                activity.runOnUiThread(CustomCameraActionRunnable(activity, 19))
            }
            12 -> { // ERROR_PROFILE_PICTURE_WIZARD
                // Click listeners are set up again before the error snackbar is built on the
                // activity root with ERROR type and NORMAL duration.
                activity.setupClickListeners()
                val message: String = activity.resources.getString(R.string.iv_profile_picture_unexpected_error)
                val snackbar = com.quanerex.android.andesui.snackbar.c(
                    activity.applicationContext,
                    activity.binding.ivCustomCameraActivityRoot,
                    AndesSnackbarType.ERROR,
                    message,
                    AndesSnackbarDuration.NORMAL
                )
                snackbar.m()
            }
            13 -> { // HIDE_PROGRESS
                // Nothing happens when no progress bar container exists.
                activity.progressBarContainer?.let {
                    fadeOutToSide(it, "bottom", 300L, 300L)
                }
            }
            14 -> { // REMOVE_PROGRESS_BAR
                activity.removeProgressBar()
            }
            15 -> {
                // Only the LOADING state clears loading; any other state is left untouched.
                if (activity.getState() == CustomCameraPresenter.State.LOADING) {
                    activity.setLoading(false)
                }
            }
            16 -> {
                activity.showCameraAfterDelay(0L)
            }
            17 -> {
                // setLoading(true) runs on the calling thread. The bottom message is hidden first
                // only when this is already the UI thread.
                activity.runOnUiThread(CustomCameraActionRunnable(activity, 22))
                activity.setLoading(true)
            }
            18 -> {
                // With a progress bar present, a completed step removes it and an incomplete one
                // shows the bottom message instead; without one neither happens.
                if (activity.hasProgressBar()) {
                    if (activity.presenter.isStepCompleted) {
                        activity.removeProgressBar()
                    } else {
                        activity.showBottomMessage()
                    }
                }
                val binding = activity.binding
                binding.ivFooterFigureContainer.removeAllViews()
                fadeOutWithDelay(binding.ivConfirmationImage, "center", 0L)
                val presenter = activity.presenter
                // The presenter is unpaused before the branch; with no step assets the camera
                // shows after 300 ms, otherwise the camera state is set to false; a null view
                // skips both.
                presenter.isPaused = false
                if (presenter.stepViewModel.getAssets().isEmpty()) {
                    (presenter.view as ResultRemediesView?)?.let { v ->
                        (v as CustomCameraActivity).showCameraAfterDelay(300L)
                    }
                } else {
                    (presenter.view as ResultRemediesView?)?.let { v ->
                        (v as CustomCameraActivity).updateCameraState(false)
                    }
                }
                // This timestamp is where action 4 starts measuring challenge_time.
                activity.lastTimeA = System.currentTimeMillis()
            }
            19 -> { // Clears the containers that have finished fading out
                val binding = activity.binding
                // Only containers whose alpha is exactly zero are emptied, so one still mid-fade
                // or visible keeps its children.
                if (binding.ivStepViewContainer.alpha == 0f) binding.ivStepViewContainer.removeAllViews()
                if (binding.ivFigureContainer.alpha == 0f) binding.ivFigureContainer.removeAllViews()
                if (binding.ivHeaderFigureContainer.alpha == 0f) binding.ivHeaderFigureContainer.removeAllViews()
                if (binding.ivBodyContainer.alpha == 0f) binding.ivBodyContainer.removeAllViews()
                if (binding.ivFooterFigureContainer.alpha == 0f) binding.ivFooterFigureContainer.removeAllViews()
                // A null container defaults to alpha 1 and is left alone; a faded one is emptied
                // and its reference dropped.
                if (activity.hasProgressBar() && (activity.progressBarContainer?.alpha ?: 1f) == 0f) {
                    activity.progressBarContainer?.removeAllViews()
                    activity.progressBarContainer = null
                }
                // The accessibility focus event is sent on the root whatever was cleared,
                // including when nothing was.
                binding.ivCustomCameraActivityRoot.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            }
            20 -> {
                activity.animateFlashOverlay()
            }
            21 -> {
                // Action 21 runs the upload flow of action 4 on the UI thread.
                activity.runOnUiThread(CustomCameraActionRunnable(activity, 4))
            }
            22 -> { // HIDE_BOTTOM_MESSAGE
                 activity.hideBottomMessage()
            }
            23 -> {
                // A null scan animation view is skipped.
                activity.scanAnimationView?.let { fadeOutWithDelay(it, "center", 0L) }
            }
            else -> { // REMOVE_ANIMATION_VIEW
                // The view's children are removed, it is detached from its parent if it has one,
                // and the reference is cleared; the parent cast throws if that parent is not a
                // ViewGroup.
                activity.scanAnimationView?.removeAllViews()
                activity.scanAnimationView?.parent?.let { (it as ViewGroup).removeView(activity.scanAnimationView) }
                activity.scanAnimationView = null
            }
        }
    }
}

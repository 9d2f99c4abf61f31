/*
 * Runs one of four UI actions on the custom camera activity, chosen by actionType. Action 0 moves
 * the screen into camera mode, or fallback mode when the presenter is paused: it resets
 * containers, sets the presenter state, may swap the voice guidance audio, shows the step, fades
 * views in and records a tracking event. Actions 1 and 2 animate the progress bar, and the last
 * figure overlay if there is one, over delayMillis, either halfway to 100 or all the way to 100.
 * Any other value clears the footers and the item list, then posts a CustomCameraActionRunnable
 * with code 17 after delayMillis.
 */
package com.quanerex.android.remedies.activities

import com.quanerex.android.remedies.databinding.IvActivityCustomCameraBinding
import android.view.WindowManager
import android.widget.ProgressBar
import com.google.firebase.ml.modeldownloader.internal.fadeInFromSide
import com.google.firebase.ml.modeldownloader.internal.fadeInWithDelay
import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.liveness_detection.liveness.animations.OverlayProgressAnimation
import com.quanerex.android.liveness_detection.liveness.animations.ProgressBarAnimation
import com.quanerex.android.remedies.models.dto.CustomCameraModel
import com.quanerex.android.remedies.presenters.CustomCameraPresenter
import com.quanerex.android.remedies.tracking.CustomCameraTracker

class CameraEntryRunnable(val activity: CustomCameraActivity, val delayMillis: Long, val actionType: Int) : Runnable {

    override fun run() {
        when (actionType) {
            0 -> {
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the statusBarColor assignment
                // to take effect.
                val window = activity.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = activity.resources.getColor(R.color.iv_black)
                activity.setupStepViews()
                val currentState = activity.presenter.state
                // The state before the switch decides the cleanup. LANDING empties the footer
                // figure container, and UPLOADING fades the step view container out with no delay.
                // Other states touch neither.
                if (CustomCameraPresenter.State.LANDING == currentState) activity.binding.ivFooterFigureContainer.removeAllViews() else if (CustomCameraPresenter.State.UPLOADING == currentState) {
                    val stepViewContainer = activity.binding.ivStepViewContainer
                    fadeOutWithDelay(stepViewContainer, "center", 0L)
                }

                // isPaused picks FALLBACK over CAMERA, and the same flag later picks which set of
                // fade-ins runs.
                activity.presenter.state = if (activity.presenter.isPaused) CustomCameraPresenter.State.FALLBACK else CustomCameraPresenter.State.CAMERA

                // Neither fade-in branch below restores this header alpha.
                activity.binding.ivHeaderFigureContainer.alpha = 0f
                activity.binding.ivBodyContainer.removeAllViews()

                if (activity.presenter.objectDetectionModel.getConfiguration().isEnabled()) {
                    var showObjectDetector = false
                    // A null cameraWrapper makes both comparisons false, so the voice guidance
                    // audio is left as it is.
                    if (activity.cameraWrapper?.isDetectionReady() == true || activity.cameraWrapper?.isDetectionActive() == true) {
                        showObjectDetector = true
                    }

                    if (showObjectDetector) {
                        val model = activity.presenter.model as CustomCameraModel
                        val step = model.getStepViewModel()
                        // Copies the step's modelFallbackVoiceGuidanceAudio into voiceGuidanceAudio.
                        // Nothing happens when the step is null.
                        step?.setVoiceGuidanceAudio(step.getModelFallbackVoiceGuidanceAudio())
                    }
                }
                activity.showStep(delayMillis)
                activity.setupClickListeners()
                // In the paused path the camera preview is not resumed, and the object detector is
                // not reset.
                if (activity.presenter.isPaused) {
                    val bodyContainer = activity.binding.ivBodyContainer
                    fadeInWithDelay(bodyContainer, "center", 1000L)
                    val footerFigureContainer = activity.binding.ivFooterFigureContainer
                    fadeInWithDelay(footerFigureContainer, "bottom", 500L)
                    val footerButtonsContainer = activity.binding.ivFooterButtonsContainer
                    fadeInWithDelay(footerButtonsContainer, "bottom", 500L)
                } else {
                    val cameraWrapper = activity.cameraWrapper
                    if (cameraWrapper != null) {
                        // The detector is reset only when both the model configuration and the
                        // wrapper's own flag enable it. This happens before the preview resumes.
                        if (cameraWrapper.objectDetectionModel.getConfiguration().isEnabled() && cameraWrapper.isObjectDetectionEnabled) cameraWrapper.objectDetectionProcessor.reset()
                    }
                    activity.resumeCameraPreview()
                    val figureContainer = activity.binding.ivFigureContainer
                    fadeInWithDelay(figureContainer, "center", 250L)
                    val bodyContainer = activity.binding.ivBodyContainer
                    fadeInWithDelay(bodyContainer, "center", 250L)
                    val footerFigureContainer = activity.binding.ivFooterFigureContainer
                    fadeInFromSide(footerFigureContainer, "bottom", 250L, 300L)
                    val footerButtonsContainer = activity.binding.ivFooterButtonsContainer
                    fadeInFromSide(footerButtonsContainer, "bottom", 250L, 300L)
                }
                // startTime is recorded after onCameraReady. The casts to CustomCameraTracker and
                // CustomCameraModel throw ClassCastException if the presenter holds other types.
                activity.onCameraReady()
                activity.startTime = System.currentTimeMillis()
                val tracker = activity.presenter.tracker as CustomCameraTracker
                tracker.trackRelativeEvent(tracker.cameraState, activity.presenter.model.let { (it as CustomCameraModel).getTrackInfo() })
            }
            1 -> {
                if (activity.hasProgressBar()) {
                    val containerBar = activity.progressBarContainer
                    val bar = containerBar?.findViewById<ProgressBar>(R.id.iv_progress_bar)
                    // Throws NullPointerException if hasProgressBar is true but the container has
                    // no iv_progress_bar view.
                    bar!!
                    val progressFrom = bar.progress
                    // Move halfway towards completion
                    val progressTo = progressFrom + ((100 - progressFrom) / 2)
                    val progressBarAnimation = ProgressBarAnimation(bar, progressFrom.toFloat(), progressTo.toFloat(), 1)
                    progressBarAnimation.duration = delayMillis
                    bar.startAnimation(progressBarAnimation)

                    // The overlay animates from its own progress to the same target as the bar;
                    // this is skipped when no overlay is recorded.
                    val overlayWithFigureView = RemediesViewUtils.lastFigureOverlay
                    if (overlayWithFigureView != null) {
                        val progressFromOverlay = overlayWithFigureView.progress

                        val overlayProgressAnimation = OverlayProgressAnimation(overlayWithFigureView, progressFromOverlay, progressTo.toFloat())
                        overlayProgressAnimation.duration = delayMillis
                        overlayWithFigureView.startAnimation(overlayProgressAnimation)
                    }
                }
            }
            2 -> {
                if (activity.hasProgressBar()) {
                    val containerBar = activity.progressBarContainer
                    val bar = containerBar?.findViewById<ProgressBar>(R.id.iv_progress_bar)
                    bar!!
                    val progressFrom = bar.progress
                    // The target is 100 whatever the start; from 65, for example, the bar covers
                    // the last 35 over delayMillis.
                    val progressTo = 100f
                    val progressBarAnimation = ProgressBarAnimation(bar, progressFrom.toFloat(), progressTo, 1)
                    progressBarAnimation.duration = delayMillis
                    bar.startAnimation(progressBarAnimation)

                    val overlayWithFigureView = RemediesViewUtils.lastFigureOverlay
                    if (overlayWithFigureView != null) {
                        val progressFromOverlay = overlayWithFigureView.progress

                        val overlayProgressAnimation = OverlayProgressAnimation(overlayWithFigureView, progressFromOverlay, progressTo)
                        overlayProgressAnimation.duration = delayMillis
                        overlayWithFigureView.startAnimation(overlayProgressAnimation)
                    }
                }
            }
            else -> {
                // The footers and items are cleared at once; follow-up action 17 runs only after
                // delayMillis.
                activity.binding.ivFooterButtonsContainer.removeAllViews()
                activity.binding.ivFooterFigureContainer.removeAllViews()
                activity.items.clear()
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(CustomCameraActionRunnable(activity, 17), delayMillis)
            }
        }
    }
}

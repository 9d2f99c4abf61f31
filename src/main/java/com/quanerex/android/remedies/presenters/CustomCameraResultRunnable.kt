/*
 * Applies a custom-camera API result in two phases on the main thread. Mode 0 installs a new
 * CustomCameraModel, shows the landing screen with its animation, sound and tracking when needed,
 * and then posts a mode-1 instance after the asset's animation delay. Mode 1 either resets the
 * camera for the next step, or treats the challenge as finished. To finish, it tracks completion,
 * cleans the temp file, fades out the camera views and schedules the finish action 500 ms later.
 */
package com.quanerex.android.remedies.presenters

import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout
import androidx.constraintlayout.motion.widget.PairKindRunnable
import com.facebook.drawee.view.SimpleDraweeView
import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.quanerex.android.remedies.activities.AbstractActivity
import com.quanerex.android.remedies.activities.CustomCameraActivity
import com.quanerex.android.remedies.databinding.IvActivityCustomCameraBinding
import com.quanerex.android.remedies.fragments.CarouselFragment
import com.quanerex.android.remedies.models.APIResult
import com.quanerex.android.remedies.models.dto.CustomCameraModel
import com.quanerex.android.remedies.models.dto.RedirectModel
import com.quanerex.android.remedies.tracking.CustomCameraTracker
import com.quanerex.android.remedies.utils.PictureUtils
import com.quanerex.android.remedies.views.CustomCameraView
import com.quanerex.android.remedies.activities.DelayedActionRunnable
import com.quanerex.android.remedies.activities.CustomCameraActionRunnable

/**
 * The mode is chosen only by which constructor is used, so the order of arguments matters.
 */
class CustomCameraResultRunnable : Runnable {

    val presenter: CustomCameraPresenter
    val apiResult: APIResult
    val mode: Int

    /**
     * Passing apiResult first selects mode 1, the result-handling phase.
     */
    constructor(apiResult: APIResult, presenter: CustomCameraPresenter) {
        this.mode = 1
        this.apiResult = apiResult
        this.presenter = presenter
    }

    /**
     * Passing presenter first selects mode 0, the landing phase.
     */
    constructor(presenter: CustomCameraPresenter, apiResult: APIResult) {
        this.mode = 0
        this.presenter = presenter
        this.apiResult = apiResult
    }

    override fun run() {
        when (this.mode) {
            // Shows the landing of the new step and schedules the result handling (mode 1)
            0 -> {
                // The asset is read before setCustomCameraModel runs. If that call replaces
                // presenter.model, the landing and the delay still use the previous model's asset.
                val asset = (presenter.model as CustomCameraModel).asset
                if (apiResult.getModel() is CustomCameraModel) {
                    presenter.setCustomCameraModel(apiResult.getModel() as CustomCameraModel)
                }
                // The landing is shown only for a challenge that has not started or for a
                // redirect. The same test picks the delay below, so both must change together.
                if (!presenter.isChallengeStarted() || apiResult.getModel() is RedirectModel) {
                    (presenter.view as CustomCameraView?)?.let {
                        val carousel: CarouselFragment? = (it as CustomCameraActivity).carouselFragment
                        carousel?.selectPage(0, true)
                    }
                    (presenter.view as CustomCameraView?)?.let {
                        // orEmpty turns a null text into an empty string before it reaches the
                        // animated view.
                        val text = asset.getText().orEmpty()
                        val animated = asset.animation.isAnimated
                        val animationIn = asset.animation.animationIn
                        val animationOut = asset.animation.animationOut
                        val duration = asset.animation.duration
                        (it as CustomCameraActivity).showAnimatedView(
                            text,
                            animated,
                            true,
                            animationIn,
                            animationOut,
                            duration,
                            0L
                        )
                    }
                    (presenter.view as CustomCameraView?)?.let {
                        val activity = it as CustomCameraActivity
                        // DelayedActionRunnable receives the asset with a 300 ms delay.
                        activity.runOnUiThread(DelayedActionRunnable(asset, activity, 300L))
                    }
                    presenter.playVoiceGuidance(asset.getVoiceGuidanceSound(), false, true)
                    val tracker = presenter.tracker as CustomCameraTracker
                    // The tracking info comes from presenter.model, which by now may be the newly
                    // set model.
                    val trackingData = (presenter.model as CustomCameraModel).getTrackInfo()
                    tracker.trackRelativeEvent(tracker.landingState, trackingData)
                }
                // This instance is built with apiResult first, so it runs in mode 1.
                val next = CustomCameraResultRunnable(apiResult, presenter)
                // If the landing was shown with an animation delay of 800, mode 1 runs 800 ms
                // later. Otherwise the delay is 0 and mode 1 runs on the next pass of the main
                // loop.
                Handler(Looper.getMainLooper()).postDelayed(
                    next,
                    if (!presenter.isChallengeStarted() || apiResult.getModel() is RedirectModel) asset.animation.delay else 0L
                )
            }

            else -> {
                if (apiResult.getModel() is CustomCameraModel) {
                    // A new step's model continues the challenge: capture state is reset before
                    // the carousel and auto-capture are set up again.
                    presenter.resetCapture()
                    (presenter.view as CustomCameraView?)?.let {
                        // The page change is animated only when the challenge has not started yet.
                        val animated = !presenter.isChallengeStarted()
                        val carousel: CarouselFragment? = (it as CustomCameraActivity).carouselFragment
                        carousel?.goToPage(0, animated)
                    }
                    // Auto-capture restarts only when the current model enables it.
                    if ((presenter.model as CustomCameraModel).autoCapture.isEnabled) {
                        presenter.startAutoCapture()
                    }
                    (presenter.view as CustomCameraView?)?.let {
                        val activity = it as CustomCameraActivity
                        activity.runOnUiThread(CustomCameraActionRunnable(activity, 18))
                    }
                } else {
                    (presenter.view as CustomCameraView?)?.let {
                        // Any result whose model is not a CustomCameraModel, including a null
                        // model, ends the challenge.
                        val trackingData = apiResult.getModel()?.getTrackInfo()
                        val activity = it as CustomCameraActivity
                        // The elapsed time is measured from the activity's startTime. For example,
                        // a startTime of 10000 with a current time of 25000 gives 15000 ms.
                        val elapsedTime = System.currentTimeMillis() - activity.startTime
                        val tracker = activity.presenter.tracker as CustomCameraTracker
                        val uploadedCount = activity.presenter.uploadedDocumentsCount
                        val completedData = HashMap<String, Any?>()
                        completedData["challenge_completed_time"] = elapsedTime
                        completedData["challenge_completed_document_uploaded_count"] = uploadedCount
                        if (trackingData != null) {
                            // putAll runs after the two computed entries, so tracking keys with
                            // the same names overwrite them.
                            completedData.putAll(trackingData)
                        }
                        tracker.trackEvent(tracker.challengeCompleted, completedData)
                    }
                    (presenter.view as CustomCameraView?)?.let {
                        val activity = it as AbstractActivity<*, *, *, *, *>
                        PictureUtils.cleanTempFile(activity)
                    }
                    (presenter.view as CustomCameraView?)?.let {
                        val activity = it as CustomCameraActivity
                        val cameraContainer: RelativeLayout =
                            activity.binding.ivCameraViewContainer
                        // Both camera views fade out immediately, with no delay.
                        fadeOutWithDelay(cameraContainer, "center", 0L)
                        val confirmationImage: SimpleDraweeView =
                            activity.binding.ivConfirmationImage
                        fadeOutWithDelay(confirmationImage, "center", 0L)
                        activity.onChallengeCompleted()
                        val finishAction = PairKindRunnable(apiResult, activity, 29)
                        // The finish action is posted 500 ms later, after onChallengeCompleted,
                        // which leaves the fade-outs on screen before it runs.
                        Handler(Looper.getMainLooper()).postDelayed(finishAction, 500L)
                    }
                }
            }
        }
    }
}

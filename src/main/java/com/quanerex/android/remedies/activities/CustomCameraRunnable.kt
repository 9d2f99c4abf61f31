/*
 * A Runnable that performs one of three UI actions on a CustomCameraActivity, picked by the action
 * code: rebuilding the landing step, showing or hiding the camera loading spinner, or switching
 * the footer items between enabled and disabled. Every branch works through the activity's
 * binding, presenter and fields, and setupIntro also writes its timing fields, so it must run on
 * the main thread like any Android view work.
 */
package com.quanerex.android.remedies.activities

import android.view.View
import com.google.firebase.ml.modeldownloader.internal.fadeInWithDelay
import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.remedies.models.dto.CustomCameraModel
import com.quanerex.android.remedies.presenters.CustomCameraPresenter
import com.quanerex.android.remedies.tracking.CustomCameraTracker

class CustomCameraRunnable(
    private val activity: CustomCameraActivity,
    private val enabled: Boolean,
    private val action: Int,
) : Runnable {
    
    /**
     * Always builds the spinner action (code 1). Its parameters come in the reverse order of the
     * primary constructor.
     */
    constructor(
        enabled: Boolean,
        activity: CustomCameraActivity
    ) : this(
        activity,
        enabled,
        1,
    )

    // 0: intro reset, 1: loading spinner, anything else: toggle buttons
    override fun run() {
        when (action) {
            0 -> setupIntro(enabled)
            1 -> centerBody(enabled)
            else -> toggleButtonsAction(enabled)
        }
    }

    private fun setupIntro(showContainers: Boolean) = with(activity) {
        binding.run {
            trackStepTime()
            val presenter = presenter
            // If the step is completed, the three step containers are emptied before the preview
            // resumes, so the landing step is rebuilt from nothing.
            if (presenter.isStepCompleted) {
                ivFigureContainer.removeAllViews()
                ivBodyContainer.removeAllViews()
                ivStepViewContainer.removeAllViews()
            }
            resumeCameraPreview()
            applyContainerHeights()
            // The state is set to LANDING before showStep(0L) runs.
            presenter.state = CustomCameraPresenter.State.LANDING
            showStep(0L)
            setupClickListeners()
            // Clearing before adding keeps the wrapper from being registered twice; a null
            // cameraWrapper skips the rebinding.
            cameraWrapper?.run {
                cameraView.close()
                cameraView.clearCameraListeners()
                cameraView.addCameraListener(this)
            }
            fadeInWithDelay(ivBackButton, "center", 0L)
            fadeInWithDelay(ivStepViewContainer, "center", 0L)
            fadeInWithDelay(ivFigureContainer, "center", 0L)
            fadeInWithDelay(ivHeaderFigureContainer, "top", 0L)
            // With showContainers, the body waits 600 ms and the footers 300 ms; otherwise every
            // container uses 0 ms.
            fadeInWithDelay(ivBodyContainer, "center", if (showContainers) 600L else 0L)
            fadeInWithDelay(ivFooterFigureContainer, "bottom", if (showContainers) 300L else 0L)
            fadeInWithDelay(ivFooterButtonsContainer, "bottom", if (showContainers) 300L else 0L)
            scheduleDelayedStart()
            // Three separate clock reads, so the values can differ by a millisecond or so.
            startTime = System.currentTimeMillis()
            lastTimeA = System.currentTimeMillis()
            lastTimeB = System.currentTimeMillis()
            (presenter.tracker as CustomCameraTracker).apply {
                val customModel = presenter.model as CustomCameraModel
                if (presenter.isStepCompleted) trackRelativeEvent(errorState, customModel.getTrackInfo())
                else trackRelativeEvent(landingState, customModel.getTrackInfo())
            }
        }
    }

    /**
     * Only the show path re-centers the containers; hiding just fades the spinner.
     */
    private fun centerBody(show: Boolean) {
        activity.binding.run {
            if (show) {
                fadeInWithDelay(ivCameraLoadingSpinnerContainer, "center", 0L)
                activity.centerAllContainers()
            } else fadeOutWithDelay(ivCameraLoadingSpinnerContainer, "center", 0L)
        }
    }

    private fun toggleButtonsAction(enable: Boolean) {
        // Nothing changes unless isCameraOrFallback returns true.
        if (activity.isCameraOrFallback()) {
            activity.items.forEach { view ->
                if (view is AndesButton) {
                    // Buttons switch hierarchy and clickability, not isEnabled; other views use
                    // isEnabled.
                    view.hierarchy =
                        if (enable) AndesButtonHierarchy.LOUD else AndesButtonHierarchy.QUIET
                    view.isClickable = enable
                } else view.isEnabled = enable
                // Disabling never hides a view, and fadeInWithDelay runs in both cases.
                if (enable) view.visibility = View.VISIBLE
                fadeInWithDelay(view, "bottom", 0L)
            }
        }
    }
}

package com.quanerex.android.remedies.activities

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.google.firebase.ml.modeldownloader.internal.fadeInFromSide
import com.google.firebase.ml.modeldownloader.internal.fadeInWithDelay
import com.google.firebase.ml.modeldownloader.internal.fadeOutToSide
import com.tortadex.driver.R

/**
 * Manages progress bar text and animation transitions.
 *
 * This runnable handles text updates, spinner visibility, and the transitions
 * between two progress bar containers.
 *
 * @property text The new text to display.
 * @property showSpinners If true, the spinner of the incoming container is shown.
 * @property animationSideOut The animation side for the outgoing view.
 * @property duration The animation duration in milliseconds.
 * @property delay The animation delay in milliseconds; the outgoing view is reset after delay plus duration.
 * @property animationSideIn The animation side for the incoming view.
 * @property shouldNotifyActivity If true, the activity animates the incoming container.
 */
class ProgressAnimationRunnable(
    private val activity: CustomCameraActivity,
    private val text: String?,
    private val showSpinners: Boolean,
    private val animationSideOut: String,
    private val duration: Long,
    private val delay: Long,
    private val animationSideIn: String,
    private val shouldNotifyActivity: Boolean
) : Runnable {
    /**
     * The two text views work as a pair. The one whose alpha is below 1 counts as idle and
     * receives the new text, while the other animates out. Nothing happens unless hasProgressBar()
     * is true.
     */
    override fun run() {
        if (activity.hasProgressBar()) {
            // Each lookup throws NullPointerException if progressBarContainer is null or lacks the
            // id.
            val firstProgressBarText = activity.progressBarContainer?.findViewById<TextView>(R.id.iv_first_progress_bar_text)!!
            val secondProgressBarText = activity.progressBarContainer?.findViewById<TextView>(R.id.iv_second_progress_bar_text)!!
            val firstProgressBarSpinner = activity.progressBarContainer?.findViewById<ProgressBar>(R.id.iv_first_progress_bar_spinner)!!
            val secondProgressBarSpinner = activity.progressBarContainer?.findViewById<ProgressBar>(R.id.iv_second_progress_bar_spinner)!!


            // Set text on the appropriate container
            if (firstProgressBarText.text != text && secondProgressBarText.text != text) {
                // If either view already shows this text, the whole update is skipped. If both
                // views are fully opaque, neither branch runs and the text is dropped. A null text
                // is displayed as empty.
                if (firstProgressBarText.alpha < 1f) {
                    firstProgressBarText.text = text.orEmpty()
                    firstProgressBarSpinner.visibility =
                        if (showSpinners) View.VISIBLE else View.GONE
                    // The outgoing spinner is hidden before the transition starts.
                    secondProgressBarSpinner.visibility = View.GONE
                    fadeOutToSide(
                        secondProgressBarText,
                        animationSideOut,
                        duration, delay
                    )
                    fadeInFromSide(
                        firstProgressBarText,
                        animationSideIn,
                        duration, delay
                    )
                    if (showSpinners) fadeInWithDelay(firstProgressBarSpinner, "center", 0L)
                    if (shouldNotifyActivity) activity.animateProgressBar(
                        textView = firstProgressBarText,
                        gradient = showSpinners
                    )
                    // Clears the outgoing second view after delay plus duration.
                    // Container number 0 is paired with the second text view here.
                    Handler(Looper.getMainLooper()).postDelayed(
                        ClearTextRunnable(
                            textView = secondProgressBarText,
                            labelIndex = 0
                        ), delay + duration
                    )
                } else if (secondProgressBarText.alpha < 1f) {
                    // Same swap as above with the roles reversed. The first spinner is hidden and
                    // container number 1 is cleared afterwards.
                    firstProgressBarSpinner.visibility = View.GONE
                    secondProgressBarText.text = text.orEmpty()
                    secondProgressBarSpinner.visibility =
                        if (showSpinners) View.VISIBLE else View.GONE
                    fadeOutToSide(
                        firstProgressBarText,
                        animationSideOut,
                        duration, delay
                    )
                    fadeInFromSide(
                        secondProgressBarText,
                        animationSideIn,
                        duration, delay
                    )
                    if (shouldNotifyActivity) activity.animateProgressBar(
                        textView = secondProgressBarText,
                        gradient = showSpinners
                    )
                    if (showSpinners) fadeInWithDelay(secondProgressBarSpinner, "center", 0L)
                    Handler(Looper.getMainLooper()).postDelayed(
                        ClearTextRunnable(
                            textView = firstProgressBarText,
                            labelIndex = 1
                        ), delay + duration
                    )
                }
            }
        }
    }
}

/*
 * Shows or hides the header by animating its layout height between its full height and zero.
 * animatingGone records the direction last requested, so repeated events in the same direction are
 * ignored. originalHeight caches the full height. Starting a new animation cancels any animation
 * still running.
 */
package com.tortadex.android.components.event.command

import android.animation.ValueAnimator
import android.view.View
import com.tortadex.android.components.ui.header.HeaderView
import com.tortadex.delta_components.model.event.step.ChangeHeaderVisibilityEvent
import com.tortadex.delta_components.model.event.step.StepEvent

class ChangeHeaderVisibilityCommand(
    private val headerView: HeaderView?
) : StepEventCommand {

    /**
     * Nullable but starts false. If set to null from outside, neither branch in execute runs.
     */
    var animatingGone: Boolean? = false
    /**
     * Any value of zero or below means the full height has not been captured yet.
     */
    var originalHeight: Int = -1
    private var currentAnimation: ValueAnimator? = null

    companion object {
        const val ANIMATION_DURATION: Long = 300L
        const val HIDDEN_HEIGHT: Int = 0
    }

    override fun execute(stepEvent: StepEvent, extras: Map<String, Any?>?) {
        val event = stepEvent as ChangeHeaderVisibilityEvent

        // The height is captured once the header has been measured. Until then it is read again on
        // each event, and measured directly before the header is shown.
        if (originalHeight <= 0) {
            originalHeight = headerView?.measuredHeight ?: -1
        }

        // Example: a hide event while animatingGone is false animates from originalHeight (say
        // 120) down to 0. A second hide event is ignored. A later show event animates from 0 back
        // up to 120.
        if (event.isVisible && animatingGone == true) {
            animatingGone = false
            if (originalHeight <= 0) headerView?.let { originalHeight = measureHeaderHeight(it) }
            animateHeader(HIDDEN_HEIGHT, originalHeight)
        } else if (!event.isVisible && animatingGone == false) {
            animatingGone = true
            animateHeader(originalHeight, HIDDEN_HEIGHT)
        }
    }


    private fun animateHeader(from: Int, to: Int) {
        // Cancelling first keeps two animators from writing the height at the same time when
        // events arrive quickly.
        currentAnimation?.cancel()
        ValueAnimator.ofInt(from, to).also {
            currentAnimation = it
            it.addUpdateListener(::updateHeaderHeight)
            currentAnimation?.duration = ANIMATION_DURATION
            currentAnimation?.start()
        }
    }

    private fun measureHeaderHeight(view: HeaderView): Int {
        // Measures at the current width exactly and with an unconstrained height, giving the
        // content height even while the layout height is 0.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return view.measuredHeight
    }


    fun updateHeaderHeight(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        // Nothing is updated while headerView or its layoutParams is null.
        val layoutParams = headerView?.layoutParams ?: return
        layoutParams.height = value
        // Assigning the layout params again is what makes the view pick up the new height through
        // a fresh layout pass.
        headerView?.layoutParams = layoutParams
    }
}

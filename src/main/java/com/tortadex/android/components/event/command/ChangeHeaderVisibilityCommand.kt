package com.tortadex.android.components.event.command

import android.animation.ValueAnimator
import com.tortadex.android.components.ui.header.HeaderView
import com.tortadex.delta_components.model.event.step.ChangeHeaderVisibilityEvent
import com.tortadex.delta_components.model.event.step.StepEvent

class ChangeHeaderVisibilityCommand(
    private val headerView: HeaderView?
) : StepEventCommand {

    /**
     * Transitions happen only on a change of state, so repeated events with the same visibility do
     * not restart the animation.
     */
    var animatingGone: Boolean? = false
    var originalHeight: Int = -1
    private var currentAnimation: ValueAnimator? = null

    companion object {
        const val ANIMATION_DURATION: Long = 300L
        const val HIDDEN_HEIGHT: Int = -100
    }

    override fun execute(stepEvent: StepEvent, extras: Map<String, Any?>?) {
        val event = stepEvent as ChangeHeaderVisibilityEvent

        // The height is captured once, on the first event. If headerView is null it stays -1 and
        // is read again on the next event. If the header is unmeasured it becomes 0 and stays 0.
        if (originalHeight == -1) {
            originalHeight = headerView?.measuredHeight ?: -1
        }

        if (event.isVisible && animatingGone == true) {
            animatingGone = false
            animateHeader(HIDDEN_HEIGHT, originalHeight)
        } else if (!event.isVisible && animatingGone == false) {
            animatingGone = true
            animateHeader(originalHeight, HIDDEN_HEIGHT)
        }
    }


    private fun animateHeader(from: Int, to: Int) {
        // The running animation is cancelled so two animators never write the height in turn. A
        // reversal mid-way starts from the fixed endpoint, not the current height.
        currentAnimation?.cancel()
        ValueAnimator.ofInt(from, to).also {
            currentAnimation = it
            it.addUpdateListener(::updateHeaderHeight)
            currentAnimation?.duration = ANIMATION_DURATION
            currentAnimation?.start()
        }
    }


    fun updateHeaderHeight(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        // headerView and its layoutParams must be non-null while an animation runs.
        val layoutParams = headerView?.layoutParams!!
        layoutParams.height = value
        // Reassigning layoutParams makes the view lay itself out at the new height.
        headerView?.layoutParams = layoutParams
    }
}

/*
 * Keeps a RelativeLayout sliding in a loop. When an animation ends, the view is placed at
 * translationY y, made visible, and animated to -y over duration milliseconds. A fresh listener
 * with the same values is attached, so the next run starts when this one ends.
 */
package com.quanerex.android.liveness_detection.liveness.utils

import android.animation.Animator
import android.view.View
import android.widget.RelativeLayout

internal class SlideAnimationListener : Animator.AnimatorListener {

    private var view: RelativeLayout
    private var y: Int
    private var duration: Long
    private var case: Int = 0

    override fun onAnimationRepeat(animation: Animator) {
    }

    // Restarts the slide from the offset every time it finishes
    override fun onAnimationEnd(animation: Animator) {
        // Both case values run identical steps; case is only copied into the next listener.
        when (case) {
            0 -> {
                // Example: y = 40 sets the view to +40 and then animates it to -40, an 80-pixel
                // travel per run.
                val offset = y.toFloat()
                view.translationY = offset
                view.visibility = View.VISIBLE
                val animator = view.animate()
                animator.translationY(-offset)
                animator.setDuration(duration)
                animator.setListener(SlideAnimationListener(view, y, duration, 0))
                animator.start()
            }
            else -> {
                val offset = y.toFloat()
                view.translationY = offset
                view.visibility = View.VISIBLE
                val animator = view.animate()
                animator.translationY(-offset)
                animator.setDuration(duration)
                animator.setListener(SlideAnimationListener(view, y, duration, 1))
                animator.start()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     * The only constructor; it assigns all four fields, which have no other initializer except
     * case.
     */
    constructor(view: RelativeLayout,
            y: Int,
            duration: Long,
            case: Int) {
        this.view = view
        this.y = y
        this.duration = duration
        this.case = case
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

/*
 * A Runnable that acts on a ScannedListComponentLayout according to the task type fixed at
 * construction. Type 0 starts a slide-down hide animation when the adapter is empty, and any other
 * type refreshes the count header.
 */
package com.tortadex.scan.ui

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.TranslateAnimation
import com.tortadex.android.components.ui.modal.ModalAnimationListener

class ScannedListLayoutTask(
    private val layout: ScannedListComponentLayout,
    private val mTaskType: Int
) : Runnable {
    override fun run() {
        when (mTaskType) {
            TASK_TYPE_ANIMATE_HIDE -> {
                val adapter = layout.adapter
                // Slides the layout out of view once the list is empty
                if (adapter.itemCount < 1) {
                    // Moves the view down by its full height over 300 ms; with fillAfter false the
                    // translation is not kept once the animation ends.
                    val animate = TranslateAnimation(0f, 0f, 0f, layout.height.toFloat()).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        setAnimationListener(ModalAnimationListener(layout, 2))
                        this.duration = 300L
                        this.fillAfter = false
                    }
                    layout.startAnimation(animate)
                }
            }
            else -> layout.updateCountHeader()
        }
    }

    companion object {
        private const val TASK_TYPE_ANIMATE_HIDE = 0
    }
}

/*
 * Drives one ValueAnimator update listener with six behaviours, chosen by the integer type given
 * at construction; each branch casts target to the class it expects. Type 0 hands the animator to
 * the header command, types 1 to 4 read animatedValue as an Int colour or width, and any other
 * type reads a Float fraction. If type and target don't match, the first frame throws
 * ClassCastException.
 */
package com.tortadex.android.components.event.command

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.login.LoginViewController
import com.quanerex.android.uicomponents.shimmer.ShimmerFrameLayout

/**
 * Animator listener whose behaviour on [target] is selected by [type].
 */
class AnimatorUpdateDispatcher(
    @JvmField val target: Any,
    @JvmField val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> (target as ChangeHeaderVisibilityCommand).updateHeaderHeight(animation)

            1 -> (target as AndesButton).textComponent.setTextColor(animation.animatedValue as Int)

            2 -> (target as GradientDrawable).setColor(animation.animatedValue as Int)

            3 -> (target as LoginViewController).mActivity.toolbar.setBackgroundColor(animation.animatedValue as Int)

            4 -> {
                val view = target as View
                val layoutParams = view.layoutParams
                layoutParams.width = animation.animatedValue as Int
                // Setting layoutParams.width alone does not re-measure the view, so requestLayout
                // is needed for the new width to show.
                view.requestLayout()
            }

            else -> {
                val shimmer = target as ShimmerFrameLayout
                val value = animation.animatedValue as Float
                // Clamps the animated value into [0, 1]; for example 1.4 becomes 1.0 and -0.2
                // becomes 0.0.
                val fraction = Math.max(0.0f, Math.min(1.0f, value))

                // Interpolates linearly between opposite mask edges: with left 0, right 200 and
                // fraction 0.25, the X offset is 0 * 0.75 + 200 * 0.25 = 50. maskBounds must be
                // non-null, or the !! throws.
                shimmer.setMaskOffsetX((shimmer.maskBounds!!.left * (1 - fraction) + shimmer.maskBounds!!.right * fraction).toInt())
                shimmer.setMaskOffsetY((shimmer.maskBounds!!.top * (1 - fraction) + shimmer.maskBounds!!.bottom * fraction).toInt())
            }
        }
    }
}

/*
 * Recolors a view's background on each animator frame by blending startColor toward endColor using
 * the animator's 0..1 value. When removeOnComplete is set, it detaches the view from the owner's
 * container once the blend equals the end color.
 */
package com.quanerex.android.mlwebkit.page.ui

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.graphics.ColorUtils

internal class ColorAnimationListener(
    private val endColor: Int?,
    private val startColor: Int,
    private val targetView: View,
    private val removeOnComplete: Boolean,
    private val owner: BellowToolbarViewNativeApiImpl
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val fraction = animator.animatedValue as Float
        // A null endColor makes every frame a no-op.
        endColor?.let { color ->
            val interpolated = ColorUtils.blendARGB(startColor, color, fraction)
            targetView.background = ColorDrawable(interpolated)
            // Matches at the latest when the fraction reaches 1, and earlier when the start and
            // end colors are equal.
            if (removeOnComplete && interpolated == color) {
                owner.container?.removeView(targetView)
            }
        }
    }
}

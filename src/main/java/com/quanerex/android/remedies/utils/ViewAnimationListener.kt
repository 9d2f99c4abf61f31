/*
 * Applies each animated Int value of a ValueAnimator to a view's layout, either as one margin or
 * as the width, and requests a new layout after every change. The mode chosen at construction
 * decides how extra is read: as a margin side name in MARGIN mode, and as the ValueAnimator to
 * detach in any other mode.
 */
package com.quanerex.android.remedies.utils

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

/**
 * In MARGIN mode animates the margin named by [extra]; otherwise animates the view's
 * width, with [extra] being the animator to detach once the view is gone.
 */
class ViewAnimationListener(private val view: View?, private val extra: Any?, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            MARGIN -> {
                // In MARGIN mode the view must be non-null and hold LinearLayout.LayoutParams, and
                // the animator must yield Int values, or the casts throw.
                val margin = valueAnimator.animatedValue as Int
                val args = view!!.layoutParams as LinearLayout.LayoutParams
                // An unknown side name changes no margin, but the params are still reassigned and
                // a layout is requested.
                when (extra as String?) {
                    "bottom" -> args.bottomMargin = margin
                    "top" -> args.topMargin = margin
                    "left" -> args.leftMargin = margin
                    "right" -> args.rightMargin = margin
                }
                view.layoutParams = args
                view.requestLayout()
            }
            else -> {
                // A null view removes every update listener from the animator held in extra, this
                // one included, so later frames no longer reach it.
                if (view == null) {
                    (extra as ValueAnimator).removeAllUpdateListeners()
                    return
                }
                val d = valueAnimator.animatedValue as Int
                view.layoutParams.width = d
                view.requestLayout()
            }
        }
    }

    companion object {
        private const val MARGIN  = 0
    }
}

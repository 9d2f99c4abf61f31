/*
 * Toggles a view around an animation depending on case. With 0 and 3 the view is shown and enabled
 * at start, before the adapter's hook runs. With 1 and 4 it is set to GONE and disabled at the
 * end, after the hook. Case 2 hides it at the end without changing its enabled state. Any other
 * case only calls the adapter defaults.
 */
package com.quanerex.android.liveness_detection.liveness.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class VisibilityAnimatorListener(private val view: View?, private val case: Int) :
    AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        when (case) {
            0 -> {
                view!!.visibility = View.VISIBLE
                view.isEnabled = true
                super.onAnimationStart(animation)
            }
            3 -> {
                view!!.visibility = View.VISIBLE
                view.isEnabled = true
                super.onAnimationStart(animation)
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        when (case) {
            1 -> {
                super.onAnimationEnd(animation)
                view!!.visibility = View.GONE
                view.isEnabled = false
            }
            2 -> {
                super.onAnimationEnd(animation)
                // Only case 2 uses a safe call, so a null view is simply skipped there.
                view?.visibility = View.GONE
            }
            4 -> {
                super.onAnimationEnd(animation)
                view!!.visibility = View.GONE
                view.isEnabled = false
            }
            else -> super.onAnimationEnd(animation)
        }
    }
}

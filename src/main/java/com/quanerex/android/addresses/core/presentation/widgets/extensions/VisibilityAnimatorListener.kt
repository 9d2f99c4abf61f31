/*
 * Animator listener that, when an animation ends, sets the view's visibility first and then runs
 * the callback, so the callback sees the final visibility.
 */
package com.quanerex.android.addresses.core.presentation.widgets.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class VisibilityAnimatorListener(
    private val view: View,
    private val visibility: Int,
    private val endAction: () -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        view.visibility = visibility
        endAction()
    }
}

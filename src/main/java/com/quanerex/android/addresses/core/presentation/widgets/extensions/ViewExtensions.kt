/*
 * Helpers on View for fading, getting an id, applying the theme's selectable background, deferred
 * scrolling and sizing the height to the content. fadeOut leaves the final visibility and the
 * callback to VisibilityAnimatorListener, which applies them when the alpha animation ends.
 */
package com.quanerex.android.addresses.core.presentation.widgets.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.TypedValue
import android.view.View

internal fun View.fadeIn(
    duration: Long = resources.getInteger(android.R.integer.config_shortAnimTime).toLong(),
    onComplete: () -> Unit = {}
) {
    // An opaque visible view only gets the callback, and a hidden view restarts from alpha 0. A
    // visible but translucent view animates from its current alpha.
    if (visibility == View.VISIBLE && alpha == 1f) {
        onComplete()
        return
    } else if (visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
    }

    animate()
        .alpha(1f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onComplete()
            }
        })
        .start()
}

internal fun View.fadeOut(
    duration: Long = resources.getInteger(android.R.integer.config_shortAnimTime).toLong(),
    visibility: Int = View.GONE,
    onComplete: () -> Unit = {}
) {
    // Hidden or fully transparent views skip the animation: the callback runs at once, and the
    // requested visibility is not set.
    if (this.visibility != View.VISIBLE || alpha == 0f) {
        onComplete()
        return
    }

    animate()
        .alpha(0f)
        .setDuration(duration)
        .setListener(VisibilityAnimatorListener(this, visibility, onComplete))
        .start()
}

internal fun View.ensureViewId(): Int {
    return takeIf { it.id != View.NO_ID }?.id ?: run { View.generateViewId() }
}

fun View.setSelectableBackground() {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)

    setBackgroundResource(typedValue.resourceId)
}

internal fun View.smoothScrollToView() {
    post(ViewActionRunnable(this, 0))
}

fun View.setHeightToMeasured() {
    if(layoutParams == null)
        return

    layoutParams = layoutParams.apply {
        // measure(0, 0) passes UNSPECIFIED measure specs, so the height becomes the content's
        // unconstrained measured height.
        measure(0, 0)
        height = measuredHeight
    }
}

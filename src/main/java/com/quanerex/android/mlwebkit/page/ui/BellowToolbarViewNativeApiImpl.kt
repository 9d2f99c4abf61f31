/*
 * Shows, hides, dims and undims the container that sits below the toolbar on a page.
 * changeBellowToolbarVisibility either switches visibility at once or gives ViewTransitionHelper
 * two constraint transitions to animate. isToolbarShown records that an animated dispatch has
 * happened, so a later instant change first snaps the container back with hideToolbar(0). Dimming
 * adds one shared full-size overlay to the container and fades its color with a ValueAnimator and
 * ColorAnimationListener. It also disables every view in the container tree, and undimming
 * reverses both.
 */
package com.quanerex.android.mlwebkit.page.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.tortadex.driver.R
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageNativeListener
import com.quanerex.android.mlwebkit.pagenativeactions.model.TranslationConstraintsConfig
import com.quanerex.android.mlwebkit.pagenativeactions.utils.ViewTransitionHelper
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.show
import com.quanerex.android.uicomponents.toolbar.MeliToolbar

internal class BellowToolbarViewNativeApiImpl(
    view: View?,
    inflater: LayoutInflater,
    toolbar: MeliToolbar,
    private val nativeActions: ViewTransitionHelper
) : PageNativeListener {
    /**
     * Set after any animated dispatch, including a hide, and cleared only by the non-animated
     * path.
     */
    private var isToolbarShown = false
    /**
     * Null when view is null or has no such child; the methods below then do nothing to the
     * container.
     */
    val container: ViewGroup? =
        view?.findViewById<ViewGroup>(R.id.webkit_bellow_toolbar_container)
    private val toolbarId = toolbar.id


    /**
     * Built once and reused across dim calls. It is null when the view or its context is missing,
     * and then no overlay is ever shown.
     */
    private var overlay: FrameLayout? = view?.context?.let { FrameLayout(it) }?.apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Only VISIBLE and GONE change anything; INVISIBLE or any other value leaves the container as
     * it is.
     */
    private fun applyVisibility(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> container?.show()
            View.GONE -> container?.hide()
        }
    }

    override fun changeBellowToolbarVisibility(
        visibility: Int,
        animated: Boolean,
        duration: Long
    ) {
        // Instant path: if an animated dispatch ran before, run hideToolbar with duration 0 and
        // reset the flag, then apply visibility directly.
        if (!animated) {
            if (isToolbarShown) {
                hideToolbar(0)
                isToolbarShown = false
            }
            applyVisibility(visibility)
            return
        }

        // A null container counts as zero children, so the `container as View` cast inside the
        // lambda below is only reached with a non-null container.
        val hasChildren = (container?.childCount ?: 0) != 0
        if (!hasChildren) return

        val isVisibleContainer = container?.visibility == View.VISIBLE
        // Asking to hide a container that is already not visible does nothing.
        val isGoneAndNotVisible = visibility == View.GONE && !isVisibleContainer
        if (isGoneAndNotVisible) return

        // For a show, the container is made visible before the transition so it is on screen while
        // it moves.
        if (visibility == View.VISIBLE) {
            applyVisibility(visibility)
        }

        // Passes visibility with two transitions: one keyed to the parent's top and bottom, and
        // one that calls hideToolbar. The helper chooses which to use.
        nativeActions.dispatchVisibility(
            visibility,
            {
                nativeActions.applyConstraintTransition(
                    container as View,
                    ConstraintSet.PARENT_ID,
                    TranslationConstraintsConfig(
                        ConstraintSet.TOP,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP
                    ),
                    duration
                )
            },
            { hideToolbar(duration) }
        )

        isToolbarShown = true
    }

    /**
     * Runs a constraint transition of the container against the toolbar's id, with sides opposite
     * to the parent transition.
     */
    private fun hideToolbar(duration: Long) {
        nativeActions.applyConstraintTransition(
            container,
            toolbarId,
            TranslationConstraintsConfig(
                ConstraintSet.BOTTOM,
                ConstraintSet.TOP,
                ConstraintSet.BOTTOM
            ),
            duration
        )
    }

    override fun dimToolbar(
        opacity: Double,
        animated: Boolean,
        duration: Long
    ) {
        val startColor = Color.parseColor("#00000000")
        // opacity is scaled to a two-digit hex alpha on black; for example, 0.5 → 127 → "7f" →
        // "#7f000000". Values outside 0..1 do not give eight hex digits.
        val endColor = Color.parseColor("#${"%02x".format((opacity * 255).toInt())}000000")

        container?.let { container ->
            overlay?.let { overlay ->
                if (overlay.parent == null) {
                    overlay.bringToFront()
                    container.addView(overlay)
                }

                if (animated) {
                    animateBackground((startColor to endColor), overlay, duration, false)
                } else {
                    overlay.background = ColorDrawable(endColor)
                }
            }
        }

        // Runs after the overlay step, so the overlay is disabled too when it is attached.
        container?.applyToViewTree { view ->
            view.isEnabled = false
            view.isFocusable = false
        }
    }

    override fun undimToolbar(
        animated: Boolean,
        duration: Long
    ) {
        container?.let { container ->
            overlay?.let { overlay ->
                overlay.background = overlay.background ?: ColorDrawable()

                if (animated) {
                    val startColor = (overlay.background as ColorDrawable).color
                    val endColor = Color.parseColor("#00000000")
                    // resetOnComplete=true makes the listener remove the overlay once it reaches
                    // the transparent end color.
                    animateBackground((startColor to endColor), overlay, duration, true)
                } else {
                    overlay.background = ColorDrawable()
                    // Without animation, the overlay is cleared and detached right away.
                    container.removeView(overlay)
                }
            }
        }


        container?.applyToViewTree { view ->
            view.isEnabled = true
            view.isFocusable = true
        }
    }

    /**
     * Visits depth-first, the parent before its children, so the action reaches every descendant.
     */
    private fun View.applyToViewTree(action: (View) -> Unit) {
        action(this)

        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                getChildAt(i).applyToViewTree(action)
            }
        }
    }

    private fun animateBackground(
        colors: Pair<Int, Int?>,
        view: View,
        duration: Long,
        resetOnComplete: Boolean
    ) {
        val (startColor, endColor) = colors
        ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            // The listener takes endColor before startColor, in its constructor order.
            addUpdateListener(ColorAnimationListener(endColor, startColor, view, resetOnComplete, this@BellowToolbarViewNativeApiImpl))
        }.start()
    }
}

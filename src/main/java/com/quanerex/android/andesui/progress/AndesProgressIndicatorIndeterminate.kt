/*
 * Wraps a Material CircularProgressIndicator in a frame, centred, and sets it to spin indefinitely
 * in the accent colour over a light accent track. Its diameter and track thickness come from
 * AndesProgressSize. They are converted from dp to pixels each time size is set, including once at
 * the end of init.
 */
package com.quanerex.android.andesui.progress

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.quanerex.android.andesui.progress.size.AndesProgressSize
import com.tortadex.driver.R

/**
 * The design system's spinner: an indeterminate circular indicator in the accent colour, of a
 * given size.
 */
class AndesProgressIndicatorIndeterminate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    size: AndesProgressSize = AndesProgressSize.LARGE
) : FrameLayout(context, attrs) {

    val indicator = CircularProgressIndicator(context)

    var size: AndesProgressSize = size
        /**
         * The JVM name keeps this setter from clashing with the explicit setSize below.
         */
        @JvmName("setSizeValue") set(value) {
            field = value
            val density = resources.displayMetrics.density
            // For example, LARGE at density 2 gives a 96 px diameter and an 8 px track. toInt
            // drops any fractional pixel.
            indicator.indicatorSize = (value.diameterDp * density).toInt()
            indicator.trackThickness = (value.strokeDp * density).toInt()
        }

    init {
        indicator.isIndeterminate = true
        indicator.setIndicatorColor(ContextCompat.getColor(context, R.color.andes_accent_color_500))
        indicator.trackColor = ContextCompat.getColor(context, R.color.andes_accent_color_100)
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // This runs after the indicator is configured and added, because the setter writes to it.
        // The property initializer alone does not run the setter.
        this.size = size
    }

    fun setSize(size: AndesProgressSize) {
        this.size = size
    }
}

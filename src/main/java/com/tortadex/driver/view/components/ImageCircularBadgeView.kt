/*
 * Builds the round button in code, without a layout file: a 48 dp circular ImageView centred in
 * the frame, and a badge TextView pinned to the top-end corner. The badge is drawn above the icon
 * because it is added second. setImage swaps the icon, and setTextBadge sets the badge text and
 * shows or hides it.
 */
package com.tortadex.driver.view.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * A round action button: an icon on a circle, with an optional small text badge (an unread count,
 * for example) on its top right corner. An empty badge text hides the badge.
 */
class ImageCircularBadgeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
            setStroke(dp(1), Color.LTGRAY)
        }
    }

    val badgeView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        gravity = Gravity.CENTER
        // With a 16 dp minimum width, 16 dp height and 8 dp corners, a one-character badge is a
        // circle and longer texts stretch into a pill.
        minWidth = dp(16)
        setPadding(dp(4), 0, dp(4), 0)
        background = GradientDrawable().apply {
            cornerRadius = dp(8).toFloat()
            setColor(Color.rgb(0xF2, 0x3D, 0x4F))
        }
        // Starts hidden, so no badge shows until setTextBadge receives non-empty text.
        visibility = GONE
    }

    init {
        val size = dp(48)
        addView(imageView, LayoutParams(size, size, Gravity.CENTER))
        addView(badgeView, LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP or Gravity.END))
    }

    fun setImage(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setTextBadge(text: String?) {
        badgeView.text = text
        badgeView.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * Converts dp to pixels and truncates the result: at density 2.75, dp(16) is 44 and dp(1) is
     * 2.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}

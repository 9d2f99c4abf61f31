/*
 * Styles itself entirely in init as white, centred 12 sp text on a blue rounded rectangle, with
 * padding and corners scaled by screen density.
 */
package com.tortadex.driver.view.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A rounded-rectangle text badge, such as the "new" mark on a profile menu row.
 */
class ImageRectangleBadgeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        gravity = Gravity.CENTER
        val density = resources.displayMetrics.density
        // Padding is truncated to whole pixels: at density 1.5, 8 dp becomes 12 px and 2 dp
        // becomes 3 px.
        setPadding((8 * density).toInt(), (2 * density).toInt(), (8 * density).toInt(), (2 * density).toInt())
        background = GradientDrawable().apply {
            cornerRadius = 4 * density
            setColor(Color.rgb(0x34, 0x83, 0xFA))
        }
    }

    fun setTextBadge(text: String?) {
        // Never changes visibility, even for null or empty text.
        this.text = text
    }
}

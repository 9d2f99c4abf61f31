/*
 * Draws a small coloured dot: an oval background in the badge type's colour, at least 8dp on each
 * side.
 */
package com.quanerex.android.andesui.badge

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.quanerex.android.andesui.badge.type.AndesBadgeType

/** A small dot in the badge type's colour. */
class AndesBadgeDot(context: Context, type: AndesBadgeType) : View(context) {
    init {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        shape.setColor(ContextCompat.getColor(context, type.colorRes))
        background = shape
        // 8dp in pixels; at density 3 the dot is at least 24px square.
        val size = (8 * resources.displayMetrics.density).toInt()
        minimumWidth = size
        minimumHeight = size
    }
}

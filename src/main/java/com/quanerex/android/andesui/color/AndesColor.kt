package com.quanerex.android.andesui.color

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

/**
 * A colour resource drawn at a given opacity (0..1).
 */
class AndesColor @JvmOverloads constructor(val colorRes: Int, var alpha: Float = 1f) {

    /** The resolved colour with this alpha applied. */
    fun colorInt(context: Context): Int {
        val color = ContextCompat.getColor(context, colorRes)
        return ColorUtils.setAlphaComponent(color, (alpha * 255).toInt().coerceIn(0, 255))
    }

    override fun equals(other: Any?): Boolean =
        other is AndesColor && other.colorRes == colorRes && other.alpha == alpha

    override fun hashCode(): Int = 31 * colorRes + alpha.hashCode()
}

package com.quanerex.android.liveness_detection.liveness.utils

import android.content.Context
import com.quanerex.android.remedies.utils.IVUtils

/**
 * Small helpers of the liveness screens.
 */
object Utils {

    /**
     * A colour as Color.parseColor reads it: the leading '#' is added when missing and "#RGB" is
     * widened to "#RRGGBB"; a null or empty colour is transparent.
     */
    fun normalizeColor(color: String?): String {
        val value = color?.trim().orEmpty().removePrefix("#")
        if (value.isEmpty()) {
            return "#00000000"
        }
        val hex = if (value.length == 3) value.map { "$it$it" }.joinToString("") else value
        return "#$hex"
    }

    fun isAccessibilityEnable(context: Context?): Boolean = IVUtils.isAccessibilityEnable(context)
}

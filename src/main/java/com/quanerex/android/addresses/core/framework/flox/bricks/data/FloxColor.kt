package com.quanerex.android.addresses.core.framework.flox.bricks.data

import androidx.annotation.ColorRes
import com.tortadex.driver.R

/**
 * The colours a brick may name instead of a colour string; [ColorResolver] matches the names
 * ignoring case.
 */
enum class FloxColor(@ColorRes val color: Int) {
    PRIMARY(R.color.andes_text_color_primary),
    DISABLED(R.color.andes_text_color_disabled),
    ACCENT(R.color.andes_accent_color_500),
    NEGATIVE(R.color.andes_feedback_color_negative),
    GRAY(R.color.andes_gray_900),
    RED(R.color.andes_red_500),
    WHITE(R.color.andes_white),
    TRANSPARENT(R.color.andes_transparent)
}

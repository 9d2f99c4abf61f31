package com.quanerex.android.andesui.tooltip.style

import com.tortadex.driver.R

/** The tooltip's colours: its background and its text. */
enum class AndesTooltipStyle(val backgroundColorRes: Int, val textColorRes: Int) {
    LIGHT(R.color.andes_white, R.color.andes_text_color_primary),
    DARK(R.color.andes_gray_900_solid, R.color.andes_white),
    HIGHLIGHT(R.color.andes_accent_color_500, R.color.andes_white)
}

/** DYNAMIC tooltips are as wide as their text (up to 280dp); FULL_SIZE ones span the screen. */
enum class AndesTooltipSize {
    DYNAMIC,
    FULL_SIZE
}

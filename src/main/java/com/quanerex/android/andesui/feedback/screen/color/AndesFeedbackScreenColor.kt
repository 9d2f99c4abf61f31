package com.quanerex.android.andesui.feedback.screen.color

import com.tortadex.driver.R

/** The background colours of a feedback screen. */
enum class AndesFeedbackScreenColor(val colorRes: Int) {
    GREEN(R.color.andes_green_500),
    ORANGE(R.color.andes_text_color_caution),
    RED(R.color.andes_red_500)
}

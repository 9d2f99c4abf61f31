package com.quanerex.android.andesui.badge.type

import com.tortadex.driver.R

/** What a badge tells, and its colour. */
enum class AndesBadgeType(val colorRes: Int) {
    NEUTRAL(R.color.andes_gray_550_solid),
    HIGHLIGHT(R.color.andes_accent_color_500),
    SUCCESS(R.color.andes_green_500),
    WARNING(R.color.andes_text_color_caution),
    ERROR(R.color.andes_red_500)
}

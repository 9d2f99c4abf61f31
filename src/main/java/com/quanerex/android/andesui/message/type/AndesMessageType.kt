package com.quanerex.android.andesui.message.type

import com.tortadex.driver.R

/** What a message tells, and its colour. */
enum class AndesMessageType(val colorRes: Int) {
    NEUTRAL(R.color.andes_accent_color_500),
    SUCCESS(R.color.andes_green_500),
    WARNING(R.color.andes_text_color_caution),
    ERROR(R.color.andes_red_500);

    companion object {
        /** The type of the given name, ignoring case; NEUTRAL for any other name. */
        @JvmStatic
        fun from(name: String?): AndesMessageType =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: NEUTRAL
    }
}

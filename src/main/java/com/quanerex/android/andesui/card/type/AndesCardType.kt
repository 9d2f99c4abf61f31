package com.quanerex.android.andesui.card.type

import com.tortadex.driver.R

/** The coloured pipe at a card's left edge; NONE has none. */
enum class AndesCardType(val pipeColorRes: Int) {
    NONE(0),
    HIGHLIGHT(R.color.andes_accent_color_500),
    ERROR(R.color.andes_red_500),
    WARNING(R.color.andes_text_color_caution),
    SUCCESS(R.color.andes_green_500)
}

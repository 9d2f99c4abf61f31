package com.quanerex.android.andesui.carousel.margin

/** The space (dp) at a carousel's sides and between its items. */
enum class AndesCarouselMargin(val dp: Int) {
    NONE(0),
    DEFAULT(16)
}

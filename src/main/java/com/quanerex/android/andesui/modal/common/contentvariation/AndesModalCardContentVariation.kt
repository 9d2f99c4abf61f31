package com.quanerex.android.andesui.modal.common.contentvariation

/** How big a card modal's illustration is (dp); NONE shows no illustration. */
enum class AndesModalCardContentVariation(val sizeDp: Int) {
    NONE(0),
    SMALL_ILLUSTRATION(64),
    MEDIUM_ILLUSTRATION(120),
    IMAGE_FULL(200)
}

package com.quanerex.android.andesui.card.bodyPadding

/** Space (dp) around a card's body. */
enum class AndesCardBodyPadding(val dp: Int) {
    NONE(0),
    SMALL(8),
    MEDIUM(16),
    LARGE(24),
    XLARGE(32)
}

package com.quanerex.android.andesui.card.padding

/** Space (dp) around a card's title and link. */
enum class AndesCardPadding(val dp: Int) {
    NONE(0),
    SMALL(8),
    MEDIUM(16),
    LARGE(24),
    XLARGE(32)
}

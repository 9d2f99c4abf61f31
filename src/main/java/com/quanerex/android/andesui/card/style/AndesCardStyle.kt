package com.quanerex.android.andesui.card.style

/** ELEVATED cards cast a shadow; OUTLINE cards have a border. */
enum class AndesCardStyle {
    ELEVATED,
    OUTLINE
}

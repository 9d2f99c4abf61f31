package com.quanerex.android.andesui.radiobutton.type

/** IDLE radio buttons can be chosen; ERROR draws them red; DISABLED draws them grey and locks them. */
enum class AndesRadioButtonType {
    IDLE,
    ERROR,
    DISABLED
}

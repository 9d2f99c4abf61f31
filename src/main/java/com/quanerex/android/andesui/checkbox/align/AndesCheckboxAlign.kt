package com.quanerex.android.andesui.checkbox.align

/** Which side of its text the box sits on. */
enum class AndesCheckboxAlign {
    LEFT,
    RIGHT
}

package com.quanerex.android.andesui.checkbox.type

/** IDLE checkboxes can be toggled; ERROR draws them red; DISABLED draws them grey and locks them. */
enum class AndesCheckboxType {
    IDLE,
    ERROR,
    DISABLED
}

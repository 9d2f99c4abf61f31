package com.quanerex.android.andesui.checkbox.status

/** A checkbox is checked, unchecked or undefined (partly checked). */
enum class AndesCheckboxStatus {
    SELECTED,
    UNSELECTED,
    UNDEFINED
}

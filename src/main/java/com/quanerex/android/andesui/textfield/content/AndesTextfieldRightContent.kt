package com.quanerex.android.andesui.textfield.content

/** What a text field shows at its right end. */
enum class AndesTextfieldRightContent {
    SUFFIX,
    ICON,
    TOOLTIP,
    VALIDATED,
    CLEAR,
    ACTION,
    INDETERMINATE,
    CHECKBOX
}

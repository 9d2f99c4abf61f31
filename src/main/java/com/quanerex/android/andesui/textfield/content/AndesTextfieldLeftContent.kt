package com.quanerex.android.andesui.textfield.content

/** What a text field shows at its left end. */
enum class AndesTextfieldLeftContent {
    PREFIX,
    ICON
}

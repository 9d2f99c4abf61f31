package com.quanerex.android.andesui.textfield.state

/** The states a text field is drawn in. */
enum class AndesTextfieldState {
    IDLE,
    ERROR,
    DISABLED,
    READONLY
}

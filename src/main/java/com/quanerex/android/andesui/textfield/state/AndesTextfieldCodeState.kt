package com.quanerex.android.andesui.textfield.state

/** The states a code field is drawn in. */
enum class AndesTextfieldCodeState {
    IDLE,
    ERROR,
    DISABLED
}

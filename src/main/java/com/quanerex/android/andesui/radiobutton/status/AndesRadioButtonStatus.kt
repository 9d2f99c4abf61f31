package com.quanerex.android.andesui.radiobutton.status

/** Whether a radio button is chosen. */
enum class AndesRadioButtonStatus {
    SELECTED,
    UNSELECTED
}

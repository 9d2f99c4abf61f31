package com.quanerex.android.andesui.switchandes.align

/** Which side of its text the switch sits on. */
enum class AndesSwitchAlign {
    LEFT,
    RIGHT
}

/** Where the switch sits beside several lines of text. */
enum class AndesSwitchVerticalAlign {
    TOP,
    CENTER
}

package com.quanerex.android.andesui.switchandes.status

/** Whether a switch is on. */
enum class AndesSwitchStatus {
    CHECKED,
    UNCHECKED
}

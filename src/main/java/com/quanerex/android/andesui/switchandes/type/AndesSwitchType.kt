package com.quanerex.android.andesui.switchandes.type

/** ENABLED switches can be toggled; DISABLED ones are grey and locked. */
enum class AndesSwitchType {
    ENABLED,
    DISABLED
}

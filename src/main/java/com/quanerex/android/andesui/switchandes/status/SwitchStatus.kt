package com.quanerex.android.andesui.switchandes.status

/** Whether a switch is on or off. */
interface SwitchStatus

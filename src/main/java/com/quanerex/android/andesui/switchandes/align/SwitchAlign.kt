package com.quanerex.android.andesui.switchandes.align

/** Which side of its text a switch sits on. */
interface SwitchAlign

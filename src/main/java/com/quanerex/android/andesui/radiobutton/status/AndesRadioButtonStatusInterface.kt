package com.quanerex.android.andesui.radiobutton.status

/** The look of a radio button status. */
interface AndesRadioButtonStatusInterface

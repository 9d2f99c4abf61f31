package com.quanerex.android.andesui.inputstepper.status

/** The look of an input stepper status: whether it takes input, and its value's text colour. */
data class InputStepperStatusConfig(val isEnabled: Boolean, val textColor: Int)

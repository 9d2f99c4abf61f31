package com.quanerex.android.andesui.inputstepper.size

/** The measures of an input stepper size, in pixels: its height and its value's text size. */
data class InputStepperSizeConfig(val height: Float, val textSize: Float)

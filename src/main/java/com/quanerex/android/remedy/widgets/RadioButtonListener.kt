package com.quanerex.android.remedy.widgets

/** The form screen that reacts to its radio buttons (InputFormFragment). */
interface RadioButtonListener

package com.quanerex.android.remedy.widgets

/** The form screen a text field posts its value and validity to (InputFormFragment). */
interface TextFieldListener

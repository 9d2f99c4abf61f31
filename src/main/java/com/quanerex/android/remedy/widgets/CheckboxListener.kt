package com.quanerex.android.remedy.widgets

/** The form screen a checkbox field reports its state changes to (InputFormFragment). */
interface CheckboxListener

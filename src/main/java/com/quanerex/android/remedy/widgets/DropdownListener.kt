package com.quanerex.android.remedy.widgets

/** The form screen a dropdown field posts its picked value to (InputFormFragment). */
interface DropdownListener

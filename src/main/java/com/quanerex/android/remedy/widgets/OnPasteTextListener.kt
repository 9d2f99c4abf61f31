package com.quanerex.android.remedy.widgets

/** The form field that filters what is pasted into its edit text (InputFormRemedyTextField). */
interface OnPasteTextListener

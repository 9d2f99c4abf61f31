package com.quanerex.android.remedy.widgets

/** The screen that handles the row actions of a form of repeated rows (InputListFormFragment). */
interface InputListListener

package com.quanerex.android.andesui.snackbar.action

import android.view.View

/** A snackbar's button: its text and what a tap does. */
open class AndesSnackbarAction(val text: String, val listener: View.OnClickListener)

/** The same action under the name some callers use. */
class SnackbarAction(text: String, listener: View.OnClickListener) : AndesSnackbarAction(text, listener)

/** The same action under its short name. */
class a(text: String, listener: View.OnClickListener) : AndesSnackbarAction(text, listener)

package com.quanerex.android.andesui.snackbar.factory

import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType

/** What a snackbar is asked to show: its type and, for errors, the message. */
data class SnackbarAttributes(
    var type: AndesSnackbarType,
    val errorMessage: String? = null
)

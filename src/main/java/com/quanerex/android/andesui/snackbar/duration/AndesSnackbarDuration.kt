package com.quanerex.android.andesui.snackbar.duration

import com.google.android.material.snackbar.Snackbar

/** How long a snackbar stays: a time in milliseconds, or until dismissed. */
enum class AndesSnackbarDuration(val duration: Int) {
    SHORT(3000),
    NORMAL(6000),
    LONG(10000),
    INFINITE(Snackbar.LENGTH_INDEFINITE)
}

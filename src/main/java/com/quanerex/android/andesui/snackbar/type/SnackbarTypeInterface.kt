package com.quanerex.android.andesui.snackbar.type

/** The look of a snackbar type, picked by its index (0 error, 1 neutral, 2 success). */
interface SnackbarTypeInterface

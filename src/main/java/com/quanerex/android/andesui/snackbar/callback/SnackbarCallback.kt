package com.quanerex.android.andesui.snackbar.callback

/**
 * Told when a snackbar is shown and dismissed. Subclasses override either onShow/onDismiss or
 * onSnackbarShown/onSnackbarDismissed; the first pair calls the second by default.
 */
abstract class SnackbarCallback {
    open fun onShow() = onSnackbarShown()
    open fun onDismiss() = onSnackbarDismissed()
    open fun onSnackbarShown() {}
    open fun onSnackbarDismissed() {}
}

/** Told when a snackbar is dismissed. */
fun interface AndesSnackbarCallback {
    fun onDismiss()
}

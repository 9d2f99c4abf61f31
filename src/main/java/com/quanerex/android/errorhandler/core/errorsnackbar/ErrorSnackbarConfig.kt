/*
 * Holds the text and optional retry listener for the legacy snackbar path, plus an errorCode
 * filled in after construction. Equality, hash and string form use only message and retryListener,
 * so two configs that differ only in errorCode compare equal.
 */
package com.quanerex.android.errorhandler.core.errorsnackbar

import android.view.View

internal class ErrorSnackbarConfig(
    val message: String,
    val retryListener: View.OnClickListener?
) {
    var errorCode: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorSnackbarConfig) return false
        if (message != other.message) return false
        if (retryListener != other.retryListener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + (retryListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorSnackbarConfig(message=$message, retryListener=$retryListener)"
    }
}

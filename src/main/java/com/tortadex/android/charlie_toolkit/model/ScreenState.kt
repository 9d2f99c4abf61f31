/*
 * Sealed holder for the ErrorType enum that ErrorScreenState maps to screen items.
 */
package com.tortadex.android.charlie_toolkit.model

sealed class ScreenState {
    enum class ErrorType { NETWORK, SERVICE }
}

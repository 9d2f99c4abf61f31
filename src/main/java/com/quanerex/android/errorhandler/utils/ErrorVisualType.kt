/*
 * Gives each error visual type a fixed string, either snackbar or full_screen.
 */
package com.quanerex.android.errorhandler.utils

enum class ErrorVisualType {
    VISUAL_TYPE_SNACKBAR {
        override fun getValue(): String = "snackbar"
    },
    VISUAL_TYPE_SCREEN {
        override fun getValue(): String = "full_screen"
    };

    abstract fun getValue(): String
}

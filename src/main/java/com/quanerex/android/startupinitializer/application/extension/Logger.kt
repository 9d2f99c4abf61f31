package com.quanerex.android.startupinitializer.application.extension

object Logger {

    fun log(message: String) {
        val tag = "startup-initializer"
        // The log action is built but never run, so nothing is written.
        val logAction: () -> Unit = {}
    }
}

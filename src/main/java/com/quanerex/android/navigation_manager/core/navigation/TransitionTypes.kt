package com.quanerex.android.navigation_manager.core.navigation

/** How a screen is opened: pushed onto the stack, or presented over it (modal). */
enum class TransitionTypes(val value: String) {
    PUSH("push"),
    PRESENT("present")
}

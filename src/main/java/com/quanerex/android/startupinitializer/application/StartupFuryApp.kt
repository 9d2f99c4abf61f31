package com.quanerex.android.startupinitializer.application

/**
 * Enumerates startup app identifiers, each returning its string through Identifiable's getId.
 */
enum class StartupFuryApp(private val id: String) : Identifiable {
    NONE("none"),
    STARTUP_INITIALIZER("startup-initializer-android");

    override fun getId() = id
}

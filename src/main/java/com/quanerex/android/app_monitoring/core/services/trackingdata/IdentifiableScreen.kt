package com.quanerex.android.app_monitoring.core.services.trackingdata

/**
 * It holds the data needed to identify a screen, such as its name and module.
 *
 * @property name The name of the screen.
 * @property module The module to which the screen belongs.
 */
public data class IdentifiableScreen(
    val name: String,
    val module: String?
)

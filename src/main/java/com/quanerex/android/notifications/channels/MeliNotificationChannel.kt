package com.quanerex.android.notifications.channels

/**
 * Notification channel configuration object with custom fields for OS specific capabilties.
 */
data class MeliNotificationChannel(
    val id: String,
    val name: String,
    /// NotificationManager.IMPORTANCE_HIGH, NotificationManager.IMPORTANCE_DEFAULT,
    /// NotificationManager.IMPORTANCE_LOW
    val importance: Int,
    val channelDescription: String = "",
    val showBadge: Boolean = true,
    val enableLights: Boolean = false,
    val enableVibration: Boolean = false,
    val channelSound: NotificationChannelSound? = null
)

package com.quanerex.android.notifications.channels

/**
 * Notification channel mapping configuration object.
 */
data class MeliNotificationChannelMapping (
        val meliNotificationChannel: MeliNotificationChannel,
        val channelTypeSupported: ArrayList<String> = ArrayList(),
        val notificationTypeSupported: ArrayList<String> = ArrayList()
)

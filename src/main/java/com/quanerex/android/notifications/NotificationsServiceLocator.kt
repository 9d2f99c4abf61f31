/*
 * Hands out one shared NotificationManager, created on first request by Kotlin's synchronized lazy
 * initializer.
 */
package com.quanerex.android.notifications

import com.quanerex.android.notifications.managers.NotificationManager

object NotificationsServiceLocator {

    @get:JvmName("lazyNotificationManager")
    private val notificationManager by lazy {
        NotificationManager()
    }

    @JvmStatic
    fun getNotificationManager(): NotificationManager = notificationManager
}

package com.quanerex.android.notifications

import com.quanerex.android.notifications.managers.NotificationManager

object NotificationsServiceLocator {

    @JvmStatic
    val notificationManager by lazy {
        NotificationManager()
    }
}

/*
 * Builds the configuration that configure passes to the notification manager's init: one action
 * string mapped to a notification class, the app's channels when the device supports them, and the
 * providers from NotificationProvidersHolder.
 */
package com.tortadex.driver.notifications.configuration

import android.app.Application
import android.os.Build
import com.tortadex.driver.notifications.MeliDriverNotificationNotDeliver
import com.quanerex.android.notifications.managers.Configuration

class MeliDriverNotificationManagerConfiguration(
    application: Application
) : Configuration() {

    init {
        addNotification(
            FLEX_NOT_DELIVER_ACTION,
            MeliDriverNotificationNotDeliver::class.java
        )

        // Notification channels exist only from Android 8.0 (API 26), so older devices get no
        // channels.
        if (notificationChannelsSupported()) {
            addAllChannel(NotificationChannelsHolder.provide(application))
        }

        addAllProviders(NotificationProvidersHolder.INSTANCE.provide())
    }

    private fun notificationChannelsSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    companion object {
        private const val FLEX_NOT_DELIVER_ACTION = "flex_not_deliver_buyer_action"
    }
}

/*
 * Connects the app to the notification library: configure initialises the shared notification
 * manager and attaches the event listener, register adds device registration first, and unregister
 * reverses register.
 */
package com.tortadex.driver.notifications.configuration

import android.app.Application
import android.content.Context
import com.facebook.imagepipeline.nativecode.c
import com.tortadex.driver.notifications.MeliDriverNotificationEventListener
import com.tortadex.driver.notifications.NotificationHandler
import com.quanerex.android.device.register.managers.DeviceRegisterManager
import com.quanerex.android.device.register.utils.DataProvider
import com.quanerex.android.notifications.NotificationsServiceLocator
import com.quanerex.android.notifications.commons.providers.Providers

object MeliDriverNotificationConfigurator {

    /**
     * Configura o driver de notificações.
     *
     * @param application Instância da aplicação
     */
    @JvmStatic
    fun configure(application: Application, context: Context) {
        NotificationsServiceLocator.getNotificationManager().init(
            application,
            MeliDriverNotificationManagerConfiguration(application)
        )

        // Both configure and register assign the listener before NotificationHandler.register();
        // keep that order when changing either.
        NotificationHandler.listener = MeliDriverNotificationEventListener(context)
        NotificationHandler.register()
    }

    @JvmStatic
    fun register(context: Context) {
        // The instance returned by getInstance is not kept, and this DataProvider overrides only
        // getSiteId, unlike NotificationDataProvider.
        DeviceRegisterManager.getInstance(object : DataProvider() {
            override fun getSiteId(context: Context): String = c.L()
        });
        Providers.registerDevice(context)
        NotificationHandler.listener = MeliDriverNotificationEventListener(context)
        NotificationHandler.register()
    }

    @JvmStatic
    fun unregister(context: Context) {
        // The listener field stays assigned after unregistering.
        Providers.unregisterDevice(context)
        NotificationHandler.unregister()
    }
}

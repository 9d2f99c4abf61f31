package com.quanerex.notificationcenter.settings.core

import android.content.Context
import com.quanerex.notificationcenter.settings.networking.ConnectivityChecker

class ProductionNotificationSettingsContainer(context: Context) : SettingsCore {

    var connectivityModule: ConnectivityModule
    var settingsModule: NotificationSettingsModule
    /**
     * These fields are not set in init; reading one before assignment throws
     * UninitializedPropertyAccessException.
     */
    /** Each dependency below is built by the settings screen the first time it needs it. */
    var connectivityChecker: ConnectivityChecker? = null
    var settingsApi: NotificationSettingsApi? = null
    var settingsInteractor: NotificationSettingsInteractor? = null

    init {
        connectivityModule = ConnectivityModule()
        settingsModule = NotificationSettingsModule(context)
    }

}

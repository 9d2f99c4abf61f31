package com.quanerex.notificationcenter.settings.core

import android.content.Context
import com.quanerex.android.security.attestation.playIntegrity.repository.AttestationRepository
import com.quanerex.notificationcenter.settings.networking.ConnectivityChecker

class ProductionNotificationSettingsContainer(context: Context) : SettingsCore {

    var connectivityModule: ConnectivityModule
    var settingsModule: NotificationSettingsModule
    /**
     * These fields are not set in init; reading one before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var connectivityChecker: ConnectivityChecker
    lateinit var settingsApi: NotificationSettingsApi
    lateinit var settingsRepository: AttestationRepository

    init {
        connectivityModule = ConnectivityModule()
        settingsModule = NotificationSettingsModule(context)
    }

}

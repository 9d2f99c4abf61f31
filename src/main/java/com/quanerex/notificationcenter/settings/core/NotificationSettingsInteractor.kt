package com.quanerex.notificationcenter.settings.core

import android.content.Context

/**
 * What the notification settings presenter reads and saves the driver's preferences with: the
 * settings API and the context that gives the device id.
 */
class NotificationSettingsInteractor(
    val api: NotificationSettingsApi,
    val context: Context
)

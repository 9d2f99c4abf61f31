/*
 * Creates the production settings container on first use and stores it in LoginUtils. Every later
 * call returns that same instance and ignores its own context argument.
 */
package com.quanerex.notificationcenter.settings.core

import android.content.Context
import com.quanerex.android.login.LoginUtils

class NotificationSettingsContainerLocator {
    companion object {
        fun locateComponent(context: Context): SettingsCore? {
            if (LoginUtils.notificationSettingsContainer == null) {
                LoginUtils.notificationSettingsContainer = ProductionNotificationSettingsContainer(context)
            }
            return LoginUtils.notificationSettingsContainer
        }
    }
}

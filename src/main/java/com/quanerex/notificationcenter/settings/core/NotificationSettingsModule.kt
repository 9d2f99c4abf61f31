/*
 * Carries a Context and declares no other state or behaviour.
 */
package com.quanerex.notificationcenter.settings.core

import android.content.Context

class NotificationSettingsModule(val context: Context)

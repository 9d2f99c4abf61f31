package com.quanerex.android.notifications.misc

import android.content.Context
import com.quanerex.android.notifications.commons.utils.NotificationUtils

/**
 * Hands out the helpers the notification types and managers work with.
 */
object ManagersFactory {

    @JvmStatic
    @JvmOverloads
    fun getNotificationUtils(context: Context? = null): NotificationUtils = NotificationUtils.with(context)
}

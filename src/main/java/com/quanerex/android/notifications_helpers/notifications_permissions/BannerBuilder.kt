package com.quanerex.android.notifications_helpers.notifications_permissions

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Built for the screen whose banner it decides on; [statusBannerCallBack] is that screen. */
class BannerBuilder(val statusBannerCallBack: StatusBannerCallBack) {

    /** The banner asks for notifications while the app's notifications are switched off. */
    fun mustShowBanner(context: Context): Boolean {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}

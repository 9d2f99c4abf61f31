package com.quanerex.android.notifications.managers

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.quanerex.android.notifications.commons.tracks.NotificationsTracker
import com.quanerex.android.notifications.types.AbstractNotification

/**
 * Remembers the news id of every notification shown in the tray, keyed by its notification id,
 * so that a later dismiss message (or a refresh of the notification center) can take it away.
 * A tray notification's id is the hash of its notification id, as NotificationManager shows it.
 */
class DismissNotificationManager private constructor(private val context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun createNotificationKey(notificationId: String?): String = KEY_PREFIX + notificationId

    /** Saves the news id of a notification that was just shown. */
    fun saveNotification(notification: AbstractNotification) {
        val notificationId = notification.notificationId ?: return
        preferences.edit().putString(createNotificationKey(notificationId), notification.newsId).apply()
    }

    fun getSavedNotificationNewsId(notificationId: String?): String? =
        preferences.getString(createNotificationKey(notificationId), null)

    fun deleteNotificationNewsId(notificationId: String?) {
        preferences.edit().remove(createNotificationKey(notificationId)).apply()
    }

    fun dismissNotification(notificationId: String?) {
        dismissNotification(notificationId.hashCode())
    }

    fun dismissNotification(trayId: Int) {
        NotificationManagerCompat.from(context).cancel(trayId)
    }

    /**
     * Takes every saved notification out of the tray and forgets it; each one is tracked as an
     * auto dismiss with the given extras (their "source" says who asked).
     */
    fun dismissNotifications(extras: Bundle) {
        val keys = preferences.all.keys.filter { it.startsWith(KEY_PREFIX) }
        for (key in keys) {
            val notificationId = key.removePrefix(KEY_PREFIX)
            dismissNotification(notificationId)
            deleteNotificationNewsId(notificationId)
            val data = Bundle(extras)
            data.putString("notification_key", key)
            NotificationsTracker.trackNotificationEvent(AUTO_DISMISS, null, null, data)
        }
    }

    /** Attaches the dismiss source and the notification's key to its tracking parameters. */
    fun setTrackAutoDismissInfo(notification: AbstractNotification, notificationKey: String?, extras: Bundle) {
        extras.putString("notification_key", notificationKey)
        notification.extraTrackingParameters?.let { extras.putAll(it) }
        notification.extraTrackingParameters = extras
    }

    fun trackAutoDismissEvent(notification: AbstractNotification, notificationManager: NotificationManager) {
        NotificationsTracker.trackNotificationEvent(
            AUTO_DISMISS,
            null,
            notification.notificationTrack,
            notification.extraTrackingParameters
        )
    }

    companion object {
        private const val PREFERENCES_NAME = "notifications_dismiss"
        private const val KEY_PREFIX = "notification_"
        private const val AUTO_DISMISS = "auto_dismiss"

        @JvmStatic
        fun with(context: Context?): DismissNotificationManager =
            DismissNotificationManager(requireNotNull(context).applicationContext)
    }
}

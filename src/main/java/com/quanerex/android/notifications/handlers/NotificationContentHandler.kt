package com.quanerex.android.notifications.handlers

import android.app.Activity
import android.os.Bundle
import com.quanerex.android.notifications.actions.AbstractNotificationAction
import com.quanerex.android.notifications.commons.tracks.NotificationsTracker
import com.quanerex.android.notifications.managers.NotificationManager
import com.quanerex.android.notifications.types.AbstractNotification

/**
 * Receives the tap on a notification (or on one of its buttons): tracks the open, marks the news
 * as read and lets the notification (or the action) open what it points to. It shows nothing.
 */
class NotificationContentHandler : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val notification = intent.getParcelableExtra<AbstractNotification>("notification_instance")
        val action = intent.getParcelableExtra<AbstractNotificationAction>("notification_action_instance")
        if (notification != null) {
            NotificationsTracker.trackNotificationEvent(
                if (action == null) "open" else "action_open",
                action?.actionId,
                intent.getStringExtra("track"),
                notification.extraTrackingParameters
            )
            NotificationManager.putNotificationReadMark(notification.newsId, applicationContext)
            if (action == null) {
                notification.onNotificationOpen(this)
            } else {
                action.onActionSelected(this, notification)
            }
        }
        finish()
    }
}

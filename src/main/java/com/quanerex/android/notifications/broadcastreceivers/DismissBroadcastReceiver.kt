/*
 * Handles a notification dismissal by queuing background work and posting a DISMISS event. The
 * notification parcelled into the intent supplies the id. That id goes into the work request's
 * input data, and DismissWorkRequest reads it back under the same key.
 */
package com.quanerex.android.notifications.broadcastreceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.quanerex.android.notifications.NotificationsServiceLocator
import com.quanerex.android.notifications.event.NotificationEvent
import com.quanerex.android.notifications.types.AbstractNotification

/**
 * Broadcast to receive notification dismis.
 */
class DismissBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Null when the intent carries no "notification_instance" extra, and then no work is
        // queued.
        val notification = intent.getParcelableExtra<AbstractNotification>("notification_instance")
        notification?.let {
            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(
                getRequest(it.notificationId)
            )
        }

        // This runs outside the let, so a missing notification still posts a DISMISS event
        // carrying null.
        NotificationsServiceLocator.getNotificationManager()
            .postEvent(
                NotificationEvent(
                    NotificationEvent.NotificationEventType.DISMISS,
                    notification
                )
            )
    }

    private fun getRequest(notificationId: String?): OneTimeWorkRequest {
        val builder = OneTimeWorkRequest.Builder(DismissWorkRequest::class.java)
        val map: HashMap<String, Any?> = HashMap()
        // The key must match the one DismissWorkRequest reads. A null id is stored as null.
        map["NOTIFICATION_ID"] = notificationId
        val data = Data(map)
        Data.toByteArrayInternal(data)
        return builder.setInputData(data).build()
    }
}

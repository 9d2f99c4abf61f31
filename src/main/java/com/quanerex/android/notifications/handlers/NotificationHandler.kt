package com.quanerex.android.notifications.handlers

import android.content.Context
import android.os.Bundle
import androidx.collection.b
import com.google.firebase.messaging.n
import com.quanerex.android.notifications.NotificationsServiceLocator
import com.quanerex.android.notifications.commons.handlers.IProviderInterface
import com.quanerex.android.notifications.managers.NotificationManager
import com.quanerex.android.notifications.services.AckNotificationServiceFactory

class NotificationHandler(
    private val ackNotificationServiceFactory: AckNotificationServiceFactory = AckNotificationServiceFactory(),
    private val notificationManager: NotificationManager = NotificationsServiceLocator.getNotificationManager()
) : IProviderInterface {

    override fun processRemoteMessage(context: Context, remoteMessage: n): Boolean {
        val bundle = Bundle()
        val service = ackNotificationServiceFactory.create(context)

        // The map is rebuilt only when b is null; otherwise the existing entries are reused as
        // they are.
        if (remoteMessage.b == null) {
            val map = b<String, String>()

            for (key in remoteMessage.a.keySet()) {
                val value = remoteMessage.a[key]
                // Only String values are copied. Keys with a google. or gcm. prefix, and from,
                // message_type and collapse_key, are left out of the bundle.
                if (value is String) {
                    val stringValue = value as String?
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                        && !key.equals("message_type") && !key.equals("collapse_key")) {
                        map.put(key, stringValue)
                    }
                }
            }

            // Storing the filtered map back means later passes over this message skip the rebuild.
            remoteMessage.b = map
        }

        for (entry in remoteMessage.b.entries) {
            bundle.putString(entry.key, entry.value)
        }

        // The ack is sent before the notification is shown, and the method returns true either
        // way.
        service.send(bundle)
        notificationManager.notify(context, bundle)
        return true
    }

}

/*
 * Turns an incoming push message into a Bundle of its data payload. It sends that bundle to an
 * acknowledgement service created for each call, then hands the same bundle to the notification
 * manager. Both collaborators default to the factory and the service locator, and either can be
 * passed in instead.
 */
package com.quanerex.android.notifications.handlers

import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.quanerex.android.notifications.NotificationsServiceLocator
import com.quanerex.android.notifications.commons.handlers.IProviderInterface
import com.quanerex.android.notifications.managers.NotificationManager
import com.quanerex.android.notifications.services.AckNotificationServiceFactory

class NotificationHandler(
    private val ackNotificationServiceFactory: AckNotificationServiceFactory = AckNotificationServiceFactory(),
    private val notificationManager: NotificationManager = NotificationsServiceLocator.getNotificationManager()
) : IProviderInterface {

    override fun processRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
        val bundle = Bundle()
        // A new acknowledgement service is built from the given context for every message.
        val service = ackNotificationServiceFactory.create(context)

        // RemoteMessage.data holds the String values of the payload, without the google. and gcm.
        // keys and without from, message_type and collapse_key.
        for (entry in remoteMessage.data.entries) {
            // The payload is a map, so each key appears once in the bundle and every value is
            // stored as a String.
            bundle.putString(entry.key, entry.value)
        }

        // The acknowledgement is sent before the notification is shown, and the method then
        // returns true on every path that completes.
        service.send(bundle)
        notificationManager.notify(context, bundle)
        return true
    }

}

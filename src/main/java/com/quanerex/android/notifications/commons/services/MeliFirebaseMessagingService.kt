/*
 * Forwards Firebase Cloud Messaging callbacks to the Providers registry: each received message
 * goes to processRemoteMessage, and each new token triggers registerDevice on every provider.
 */
package com.quanerex.android.notifications.commons.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quanerex.android.notifications.commons.providers.Providers

/**
 * Manages the FirebaseMessaging Service
 */
class MeliFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        Providers.processRemoteMessage(applicationContext, message)
    }

    override fun onNewToken(token: String) {
        Providers.registerDevice(applicationContext, token)
    }
}

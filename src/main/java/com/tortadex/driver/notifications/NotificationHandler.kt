/*
 * A singleton subscriber that receives bundles on the "notification_event" Dispatcher topic once
 * register has been called. It stops receiving them after unregister. Each bundle is decoded into
 * an event type and a notification and is handed to the static listener.
 */
package com.tortadex.driver.notifications

import android.os.Bundle
import com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers
import com.quanerex.android.commons.data.dispatcher.Dispatcher
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.BodyChildren
import com.quanerex.android.notifications.event.NotificationEvent
import com.quanerex.android.notifications.types.AbstractNotification

object NotificationHandler : EventSubscriber {

    private const val EVENT_TOPIC = "notification_event"
    private const val EVENT_TYPE_KEY = "event_type"
    private const val EVENT_NOTIFICATION_KEY = "event_notification"

    /**
     * When this is null, incoming bundles are still decoded but are then dropped.
     */
    @JvmStatic
    var listener: NotificationEventListener? = null

    override fun onEvent(bundle: Bundle) {
        try {
            // The type name is read as a CharSequence and cast to String. A missing key or an
            // unknown name throws, and the catch below logs it. A bundle without a notification is
            // ignored without any error.
            val eventType = NotificationEvent.NotificationEventType.valueOf(bundle.getCharSequence(EVENT_TYPE_KEY) as String)
            bundle.getParcelable<AbstractNotification>(EVENT_NOTIFICATION_KEY)?.let { notification ->
                listener?.handleEvent(eventType, notification)
            }
        } catch (e: Exception) {
            AppHelpers.logError(
                "Parsing OS notifications events",
                e
            )
        }
    }

    @JvmStatic
    fun register() {
        // Subscribing twice or unsubscribing without subscribing is left to Dispatcher.
        Dispatcher.subscribe(EVENT_TOPIC, this)
    }

    @JvmStatic
    fun unregister() {
        Dispatcher.unsubscribe(EVENT_TOPIC, this)
    }

    override fun engineClass(): Class<*> {
        return BodyChildren::class.java
    }

    override fun threadMode(): ThreadMode {
        return ThreadMode.CALLER
    }
}

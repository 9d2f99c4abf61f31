/*
 * Reacts to notification events, turning an arriving not-deliver notification into a
 * MeliDriverNotificationNotDeliverEvent. That event is saved as a serialized string in the default
 * shared preferences and then posted on the default EventBus. Every other event type and
 * notification class is ignored.
 */
package com.tortadex.driver.notifications

import android.content.Context
import android.preference.PreferenceManager
import com.quanerex.android.commons.serialization.SerializationManager
import com.quanerex.android.notifications.event.NotificationEvent.NotificationEventType
import com.quanerex.android.notifications.types.AbstractNotification
import de.greenrobot.event.EventBus
import java.lang.ref.WeakReference

class MeliDriverNotificationEventListener(context: Context) : NotificationEventListener {

    /**
     * Held weakly so that the listener does not keep the context alive.
     */
    private var weakContext = WeakReference(context)

    override fun handleEvent(
        eventType: NotificationEventType,
        notification: AbstractNotification
    ) {
        when (eventType) {
            NotificationEventType.ARRIVE -> {
                // ARRIVE events carrying any other notification class fall through with no effect.
                if (notification is MeliDriverNotificationNotDeliver) {
                    val event = MeliDriverNotificationNotDeliverEvent(
                        connection = notification.connection,
                        actionType = notification.actionType,
                        shipmentId = notification.shipmentId
                    )

                    // If the context was already collected, the preference write is skipped, but
                    // the event is still posted. commit writes synchronously.
                    weakContext.get()?.let { context ->
                        PreferenceManager.getDefaultSharedPreferences(context)
                            .edit()
                            .putString(
                                "notDeliverBuyerResponseData",
                                SerializationManager.getInstance().serialize(event)
                            )
                            .commit()
                    }

                    // Posted after the preferences write, so a subscriber that reads
                    // "notDeliverBuyerResponseData" in response finds the new data whenever a
                    // context was available.
                    EventBus.getDefault().post(event)
                }
            }

            else -> {
            }
        }
    }
}

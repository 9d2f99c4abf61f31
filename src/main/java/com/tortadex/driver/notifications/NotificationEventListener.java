/*
 * Callback contract for receiving a notification together with the type of event that happened to
 * it.
 */
package com.tortadex.driver.notifications;

import com.quanerex.android.notifications.event.NotificationEvent;
import com.quanerex.android.notifications.types.AbstractNotification;

public interface NotificationEventListener {
    void handleEvent(final NotificationEvent.NotificationEventType notificationEventType, final AbstractNotification abstractNotification);
}

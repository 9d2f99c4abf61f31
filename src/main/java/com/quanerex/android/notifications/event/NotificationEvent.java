package com.quanerex.android.notifications.event;

import com.quanerex.android.notifications.actions.AbstractNotificationAction;
import com.quanerex.android.notifications.types.AbstractNotification;

/**
 * Posted on the notifications event bus for each step of a notification's life; NotificationManager
 * tracks it after the subscribers have seen it.
 */
public class NotificationEvent {

    public final NotificationEventType eventType;
    public final AbstractNotification createdNotification;
    public final AbstractNotificationAction action;

    public NotificationEvent(NotificationEventType eventType, AbstractNotification createdNotification) {
        this(eventType, createdNotification, null);
    }

    public NotificationEvent(NotificationEventType eventType, AbstractNotification createdNotification, AbstractNotificationAction action) {
        this.eventType = eventType;
        this.createdNotification = createdNotification;
        this.action = action;
    }

    /**
     * The value is the event_type that the melidata track carries.
     */
    public enum NotificationEventType {
        ARRIVE("arrived"),
        SHOWN("shown"),
        DISMISS("dismiss"),
        DISCARD("discarded");

        public final String value;

        NotificationEventType(String value) {
            this.value = value;
        }
    }
}

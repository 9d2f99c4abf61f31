/*
 * Registers one shared Adjust subscriber for device notification events; the static instance is
 * created lazily by that subscriber. subscribe stores the context before registering, so the first
 * event already has it.
 */
package com.quanerex.android.adjust.core.manager;

import android.content.Context;

import com.quanerex.android.adjust.core.notifications.AdjustNotificationsSubscriber;
import com.quanerex.android.commons.data.dispatcher.EventDispatcher;

public final class NotificationsManager {
    public static NotificationsManager instance;
    public AdjustNotificationsSubscriber subscriber = new AdjustNotificationsSubscriber();

    public void subscribe(Context context) {
        this.subscriber.setContext(context);
        EventDispatcher.subscribe("notification_device_event", this.subscriber);
    }
}

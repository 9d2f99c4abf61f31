/*
 * Carries a clicked action together with the notification it belongs to and the context the click
 * came from.
 */
package com.quanerex.notificationcenter.events;

import android.content.Context;

import com.quanerex.notificationcenter.mvp.model.Action;
import com.quanerex.notificationcenter.mvp.model.NotifDto;

import java.lang.ref.WeakReference;

/**
 * Signal a click on a generic action
 */
public final class NotificationCenterActionOpen {
    public NotifDto notifDto;
    public Action action;
    /**
     * Held weakly so the event does not keep the context alive; get() returns null once the
     * context has been collected.
     */
    public WeakReference<Context> contextRef;


    public NotificationCenterActionOpen(Context context, NotifDto notifDto, Action action) {
        this.notifDto = notifDto;
        this.action = action;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public String toString() {
        return "NotificationCenterActionOpen{" +
                "notifDto=" + notifDto +
                ", action=" + action +
                '}';
    }
}

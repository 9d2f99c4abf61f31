/*
 * Carries a press on a notification item: the pressed notification plus a weak reference to the
 * context it was pressed in.
 */
package com.quanerex.notificationcenter.events;

import android.content.Context;

import com.quanerex.notificationcenter.mvp.model.NotifDto;

import java.lang.ref.WeakReference;

/**
 * Item has been pressed
 */
public final class NotificationCenterTap {
    /**
     * Weak so the event does not hold the context alive; get() may return null later.
     */
    public WeakReference<Context> contextRef;

    public NotifDto notifDto;

    public NotificationCenterTap(Context context, NotifDto notifDto) {
        this.contextRef = new WeakReference<>(context);
        this.notifDto = notifDto;
    }

    @Override
    public String toString() {
        return "NotificationCenterTap{" +
                "notifDto=" + notifDto +
                '}';
    }

}

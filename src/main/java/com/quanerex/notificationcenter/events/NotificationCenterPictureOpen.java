/*
 * Carries a picture press: the notification whose picture was pressed and a weak reference to the
 * context it was pressed in.
 */
package com.quanerex.notificationcenter.events;

import android.content.Context;

import com.quanerex.notificationcenter.mvp.model.NotifDto;

import java.lang.ref.WeakReference;

/**
 * A picture has been clicked
 */
public final class NotificationCenterPictureOpen {
    /**
     * Weak so the event does not keep the context alive; get() may yield null after collection.
     */
    public WeakReference<Context> contextRef;

    public NotifDto notifDto;

    public NotificationCenterPictureOpen(Context context, NotifDto notifDto) {
        this.contextRef = new WeakReference<>(context);
        this.notifDto = notifDto;
    }

    @Override
    public String toString() {
        return "NotificationCenterPictureOpen{" +
                "notifDto=" + notifDto +
                '}';
    }
}

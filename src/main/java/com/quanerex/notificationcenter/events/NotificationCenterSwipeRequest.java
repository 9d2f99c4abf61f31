/*
 * Carries a swipe request: the notification to act on and its position in the list.
 */
package com.quanerex.notificationcenter.events;

import com.quanerex.notificationcenter.mvp.model.NotifDto;

/**
 * Swipe has been requested
 */
public final class NotificationCenterSwipeRequest {
    public NotifDto notifDto;
    /**
     * Final, unlike notifDto, so the position cannot change after the event is built.
     */
    public final int notifPosition;

    public NotificationCenterSwipeRequest(NotifDto notifDto, int notifPosition) {
        this.notifDto = notifDto;
        this.notifPosition = notifPosition;
    }

    @Override
    public String toString() {
        return "NotificationCenterSwipeRequest{" +
                "notifDto=" + notifDto +
                ", notifPosition=" + notifPosition +
                '}';
    }
}

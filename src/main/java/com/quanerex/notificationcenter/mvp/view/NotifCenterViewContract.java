package com.quanerex.notificationcenter.mvp.view;

/**
 * Marker for the notification center view.
 */
public interface NotifCenterViewContract {
}

package com.quanerex.notificationcenter.mvp.presenter;

/**
 * States of the notification center presenter.
 */
public enum NotificationCenterPresenter$NotifStatus {
    /**
     * Set on login success, and by undo when the list goes from empty to one item.
     */
    DISPLAYING,
    REQUESTING,
    REFRESHING,
    SHOWING_ERROR,
    SHOWING_ERROR_REFRESH,
    SHOWING_ZRP,
    SHOWING_LOGIN
}

package com.quanerex.notificationcenter.mvp.presenter;

/**
 * Marker for notification center presenters.
 */
public interface NotifPresenterContract {
}

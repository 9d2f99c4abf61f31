/*
 * Reacts to dispatched events by restarting the notification center after login. On a
 * "login_success" event it marks the presenter as displaying, switches an attached view to its
 * loading state, and loads notifications.
 */
package com.quanerex.notificationcenter.mvp.presenter;

import android.os.Bundle;
import android.view.View;

import com.quanerex.android.commons.data.dispatcher.Subscriber;
import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.notificationcenter.mvp.view.NotifCenterFragment;

public final class LoginSuccessListener implements Subscriber {

    /**
     * Must be a NotificationCenterPresenter at runtime, since onEvent casts it.
     */
    public NotifPresenterContract presenter;

    public LoginSuccessListener(final NotifPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(Bundle bundle) {
        // A missing event_type gives null and no match; a non-String value would fail the cast.
        if ("login_success".equals((String) bundle.get("event_type"))) {
            NotificationCenterPresenter notifPresenter = (NotificationCenterPresenter) presenter;
            notifPresenter.setStatus(NotificationCenterPresenter.NotifStatus.DISPLAYING);
            // Without an attached view, only the status and the load change.
            if (notifPresenter.isViewAttached()) {
                NotifCenterFragment fragment = (NotifCenterFragment) notifPresenter.getView();
                fragment.recyclerSwipeLayout.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.recyclerSwipeLayout.setEnabled(true);
                // The logged-out screen goes away.
                fragment.feedbackSwipeLayout.setVisibility(View.GONE);
            }
            // Runs whether or not a view is attached.
            notifPresenter.loadNotifications();
        }
    }

    @Override
    public final ThreadMode threadMode() {
        return ThreadMode.CALLER;
    }

    @Override
    public final Class engineClass() {
        return com.quanerex.android.commons.data.dispatcher.base.c.class;
    }
}

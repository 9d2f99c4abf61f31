/*
 * Hosts the notification center fragment in a titled layout. When the activity is brought back
 * with a new intent, it plays a slide-in transition and clears the presenter's list of dismissed
 * notifications.
 */
package com.quanerex.notificationcenter.mvp.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tortadex.driver.R;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.notificationcenter.mvp.presenter.NotificationCenterPresenter;

/**
 * Activity hosting the notification center fragment.
 */
public class NotifCenterActivity extends AbstractActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifcenter_activity);
        setTitle(R.string.notifcenter_title);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.notifcenter_activity_slide_in_right, R.anim.notifcenter_activity_fade_out);
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.notifcenter_fragment);
        // The check guards the cast below; if no fragment is found, the result is null and the
        // clearing is skipped.
        if (fragment instanceof NotifCenterViewContract) {
            final NotificationCenterPresenter presenter = ((NotifCenterFragment) fragment).getPresenter();
            // Clears the dismissed notifications
            presenter.getDismissedNotifs().clear();
        }
    }
}

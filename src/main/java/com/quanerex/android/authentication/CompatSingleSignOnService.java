/*
 * Runs SingleSignOnService under the name "CompatSingleSignOnService". On Android O (API 26) and
 * later, it puts itself in the foreground with a notification on channel "100" as soon as it is
 * created.
 */
package com.quanerex.android.authentication;

import android.os.Build;

import androidx.core.app.NotificationCompat;

public class CompatSingleSignOnService extends SingleSignOnService {

    public CompatSingleSignOnService() {
        super("CompatSingleSignOnService");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // On versions before O, this is skipped and the service runs without a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "100");
            // The same fixed notification id is used on every start, so a repeated call updates
            // the one notification rather than adding another.
            startForeground(305419896, notificationBuilder.build());
        }
    }
}

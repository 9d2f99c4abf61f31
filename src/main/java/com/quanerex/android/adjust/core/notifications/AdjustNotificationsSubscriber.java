/*
 * Receives device notification events and forwards any registration ID to the Adjust SDK as the
 * push token. setContext must run before events arrive, as NotificationsManager.subscribe does,
 * because the stored context is what gets passed to Adjust.
 */
package com.quanerex.android.adjust.core.notifications;

import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.quanerex.android.adjust.core.manager.NotificationsManager;
import com.quanerex.android.commons.data.dispatcher.EventSubscriber;
import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.commons.data.dispatcher.base.DispatchEngine;

public class AdjustNotificationsSubscriber implements EventSubscriber {
    public Context context;

    @Override
    public final Class engineClass() {
        return DispatchEngine.class;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public final ThreadMode threadMode() {
        return ThreadMode.CALLER;
    }

    @Override
    public void onEvent(Bundle notificationData) {
        // Events without a registration_id entry are ignored and change nothing.
        CharSequence charSequence = notificationData.getCharSequence("registration_id");
        if (charSequence != null) {
            String token = charSequence.toString();
            // The class lock keeps concurrent events from creating two NotificationsManager
            // instances.
            synchronized (NotificationsManager.class) {
                if (NotificationsManager.instance == null) {
                    NotificationsManager.instance = new NotificationsManager();
                }
            }
            NotificationsManager notificationsManager = NotificationsManager.instance;
            Context context = this.context;
            notificationsManager.getClass();
            // The token string and the stored context go to the Adjust SDK unchanged.
            Adjust.setPushToken(token, context);
        }
    }
}

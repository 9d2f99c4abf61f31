/*
 * Reacts to login outcome events from the dispatcher for a landing screen. A login_success event
 * answers any pending web view callback with Success and reloads the page. Any other event,
 * including one with an empty or missing event_type, answers the callback with a login_canceled
 * cause and hides the loading indicator. Events are delivered on the thread that posts them.
 */
package com.quanerex.android.mlwebkit.landing;

import android.os.Bundle;
import android.text.TextUtils;

import com.quanerex.android.commons.data.dispatcher.EventSubscriber;
import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.commons.data.dispatcher.base.DispatcherEngine;
import com.quanerex.android.mlwebkit.landing.interfaces.LandingCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;

import java.util.HashMap;

public final class LandingLoginListener implements EventSubscriber {

    public final LandingCallback landingListener;
    /**
     * Pending answer for the web view. This class never assigns it, and while it is null, events
     * still reload the page or hide loading without answering anyone.
     */
    public ResultCallback webViewCallback;

    public LandingLoginListener(LandingCallback landingListener) {
        this.landingListener = landingListener;
    }

    @Override
    public void onEvent(Bundle bundle) {
        String eventType = (String) bundle.get("event_type");
        if (!TextUtils.isEmpty(eventType) && eventType.equals("login_success")) {
            if (webViewCallback != null) {
                // The callback is cleared after success, so a later event cannot answer it again.
                webViewCallback.respond("Success", null);
            }
            webViewCallback = null;
            landingListener.loadPage();
        } else {
            if (webViewCallback != null) {
                HashMap<String, String> err = kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("cause", "login_canceled"));
                webViewCallback.respond(null, err);
            }
            landingListener.hideLoading();
            webViewCallback = null;
        }
    }

    @Override
    public final Class engineClass() {
        return DispatcherEngine.class;
    }

    @Override
    public final ThreadMode threadMode() {
        return ThreadMode.CALLER;
    }
}

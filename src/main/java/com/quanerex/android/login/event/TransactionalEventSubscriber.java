/*
 * An event subscriber that turns bundles from the dispatcher into calls on one LoginStateListener.
 * A "transactional_success" bundle is unpacked into a grant code and optional authorization data
 * and then passed to onLoginEvent. Any other bundle makes the listener show loading.
 */
package com.quanerex.android.login.event;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.EventSubscriber;
import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.commons.data.dispatcher.base.DispatcherEngine;
import com.quanerex.android.login.AuthorizationInformation;
import com.quanerex.android.login.listeners.LoginStateListener;

/**
 * The type Transactional login event subscriber.
 */
public final class TransactionalEventSubscriber implements EventSubscriber {

    public final LoginStateListener listener;

    public TransactionalEventSubscriber(final LoginStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final Class engineClass() {
        return DispatcherEngine.class;
    }

    @Override
    public final ThreadMode threadMode() {
        // Requests the CALLER mode, so onEvent runs in whatever context the dispatcher uses for
        // that mode, with no thread switch made here.
        return ThreadMode.CALLER;
    }

    @Override
    public void onEvent(final Bundle bundle) {
        // A missing "event_type" yields null, which does not equal the success string, so such a
        // bundle takes the showLoading branch.
        if ("transactional_success".equals((String) bundle.get("event_type"))) {
            String grantCode = bundle.getString("grant_code");
            String authorizationType = bundle.getString("authorization_type");
            String authorizationToken = bundle.getString("authorization_token");
            AuthorizationInformation authorizationInformation = null;
            // Authorization data is built only when both type and token are present; if either is
            // missing the listener gets null, while grantCode is passed on even when it is null.
            if (authorizationType != null && authorizationToken != null) {
                authorizationInformation = new AuthorizationInformation(authorizationType, authorizationToken);
            }
            listener.onLoginEvent(grantCode, authorizationInformation);
        } else {
            listener.showLoading();
        }
    }
}

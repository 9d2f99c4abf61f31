/*
 * Refreshes feature flags only after a login. onEvent reads event_type from the bundle and, when
 * it equals login_success, casts source.b to FeatureFlags and calls refresh.
 */
package com.quanerex.android.melidata.utils;

import android.os.Bundle;

import androidx.appcompat.view.menu.i;

import com.quanerex.android.commons.data.dispatcher.Subscriber;
import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.commons.data.dispatcher.base.BaseEngine;
import com.quanerex.android.melidata.featureflags.FeatureFlags;

public final class LoginSuccessListener implements Subscriber {
    public final i source;

    public LoginSuccessListener(i source) {
        this.source = source;
    }

    @Override
    public void onEvent(Bundle eventData) {
        // A missing key gives null, which fails the equals check below; a non-String value makes
        // this cast throw ClassCastException.
        String eventType = (String)eventData.get("event_type");
        if ("login_success".equals(eventType)) {
            ((FeatureFlags)source.b).refresh();
        }
    }

    @Override
    public final Class engineClass() {
        return BaseEngine.class;
    }

    @Override
    public final ThreadMode threadMode() {
        return ThreadMode.CALLER;
    }
}

/*
 * Calls refresh on source.a_2, cast to FeatureFlags, for every dispatcher event, without reading
 * the bundle. The subscriber reports BaseEngine as its engine class and CALLER as its thread mode.
 */
package com.quanerex.android.melidata.utils;

import android.os.Bundle;

import com.google.firebase.platforminfo.DependencyHolder;
import com.quanerex.android.commons.data.dispatcher.Subscriber;
import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.commons.data.dispatcher.base.BaseEngine;
import com.quanerex.android.melidata.featureflags.FeatureFlags;

public final class RefreshFeatureFlagsListener implements Subscriber {
    /**
     * a_2 must be a FeatureFlags, or the cast in onEvent throws ClassCastException.
     */
    public final DependencyHolder source;

    public RefreshFeatureFlagsListener(DependencyHolder source) {
        this.source = source;
    }

    @Override
    public void onEvent(Bundle eventData) {
        ((FeatureFlags)source.a_2).refresh();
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

/*
 * Turns dispatcher events into experiment refreshes. Each onEvent casts source.b to FeatureFlags
 * and calls refresh, which starts an experiments API call unless one is running. The subscriber
 * reports BaseEngine as its engine class and CALLER as its thread mode.
 */
package com.quanerex.android.melidata.utils;

import android.os.Bundle;

import com.google.mlkit.common.sdkinternal.KindWrapper;
import com.quanerex.android.commons.data.dispatcher.Subscriber;
import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.commons.data.dispatcher.base.BaseEngine;
import com.quanerex.android.melidata.featureflags.FeatureFlags;

public final class ExperimentsRefreshListener implements Subscriber {
    public final KindWrapper source;

    public ExperimentsRefreshListener(KindWrapper source) {
        this.source = source;
    }

    /**
     * Refreshes on every event without reading the bundle; source.b must hold the FeatureFlags
     * instance or the cast throws.
     */
    @Override
    public void onEvent(Bundle eventData) {
        ((FeatureFlags)source.b).refresh();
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

package com.quanerex.android.app_monitoring.setup.infra.callback;

import com.google.firebase.ml.modeldownloader.internal.q;

import kotlin.Lazy;
import kotlin.d;

import kotlinx.coroutines.g0;
import kotlinx.coroutines.p0;

/**
 * Callbacks are held in a lazy list, and start launches its coroutine in this class's own scope.
 */
public final class OnApplicationCompletedCallback {

    public final g0 scope = com.google.firebase.a.b(p0.c);

    /**
     * Held as a Lazy, so the callback list is built only when first read.
     */
    public final Lazy callbackList$delegate = d.d(OnApplicationCompletedCallback$callbackList$2.INSTANCE);

    public final void start() {
        q.l(scope, null, null, new OnApplicationCompletedCallback$start$1(this, null), 3);
    }
}

/*
 * Launches a group of callbacks on a background coroutine. Each instance owns its own coroutine
 * scope on the IO dispatcher. The callback list is built by CallbackListProvider only on first
 * access. start launches a coroutine that passes this object to runCallbacksWhenReady.
 */
package com.quanerex.android.app_monitoring.setup.infra.callback;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class OnApplicationCompletedCallback {

    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    /**
     * LazyKt.lazy uses synchronized initialization by default, so concurrent first reads build the
     * list once.
     */
    public final Lazy<List<Function0<Unit>>> callbackList$delegate = LazyKt.lazy((Function0) CallbackListProvider.INSTANCE);

    public final Lazy<List<Function0<Unit>>> getCallbackList() {
        return callbackList$delegate;
    }

    public final void start() {
        // Each call to start launches a separate coroutine and returns at once.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (coroutineScope, continuation) -> OnApplicationCompletedCallbackStartKt.runCallbacksWhenReady(this, continuation));
    }
}

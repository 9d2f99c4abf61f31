package com.tortadex.android.fluxclient.datasource.cache;

import kotlinx.coroutines.BuildersKt;

import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.Dispatchers;

public final class StepCacheKvsDataSource implements StepCacheSource {

    public final KeyValueStorage storage;

    public StepCacheKvsDataSource(KeyValueStorage storage) {
        this.storage = storage;
    }

    public final Object getSteps(String str, Continuation continuation) {
        // Whatever q.r returns, either the suspension marker or the block's result, goes back to
        // the caller unchanged.
        return BuildersKt.withContext(Dispatchers.getIO(), new StepCacheKVS$getSteps$2(this, str, null), continuation);
    }

    public final Object saveSteps(StepCache stepCache, Continuation<? super Unit> continuation) {
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new StepCacheKVS$saveSteps$2(this, stepCache, null), continuation);
        // The marker must pass through so the caller suspends; otherwise the block's value is
        // dropped for Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

/*
 * Gives suspending access to cached steps kept in the given key-value storage. Each call wraps
 * that storage in a new StepCacheKVS and delegates to it.
 */
package com.tortadex.android.fluxclient.datasource.cache;

import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StepCacheKvsDataSource implements StepCacheSource {

    public final KeyValueStorage storage;

    public StepCacheKvsDataSource(KeyValueStorage storage) {
        this.storage = storage;
    }

    public final Object getSteps(String str, Continuation continuation) {
        // Whatever the key-value cache returns, either the suspension marker or its result, goes
        // back to the caller unchanged.
        return new StepCacheKVS(storage).getSteps(str, continuation);
    }

    public final Object saveSteps(StepCache stepCache, Continuation<? super Unit> continuation) {
        // If the save suspends, the suspension marker must go back so the coroutine resumes later;
        // any completed result is replaced by Unit.
        Object result = new StepCacheKVS(storage).saveSteps(stepCache, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

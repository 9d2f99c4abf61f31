/*
 * Provides suspending read, save and clear of outputs kept in the given key-value storage. Each
 * method passes p0.c, a coroutine block and the caller's continuation to q.r. The block captures
 * this instance, and the save block also captures the map.
 */
package com.tortadex.android.fluxclient.datasource.output;

import com.google.firebase.ml.modeldownloader.internal.q;

import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage2;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.p0;

public final class OutputDataSourceImpl implements OutputDataSource {

    public final KeyValueStorage2 storage;

    public OutputDataSourceImpl(KeyValueStorage2 keyValueStorage) {
        this.storage = keyValueStorage;
    }

    public final Object clearOutputs(Continuation<? super Unit> continuation) {
        // Clear and save discard any completed result and return Unit, but the suspension marker
        // is passed back unchanged.
        Object result = q.r(p0.c, new OutputDataSourceImpl$clearOutputs$2(this, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object getOutputs(Continuation continuation) {
        // The outputs come back as whatever q.r returns, including the suspension marker.
        return q.r(p0.c, new OutputDataSourceImpl$getOutputs$2(this, null), continuation);
    }

    public final Object saveOutputs(Map map, Continuation<? super Unit> continuation) {
        Object result = q.r(p0.c, new OutputDataSourceImpl$saveOutputs$2(map, this, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

/*
 * Provides suspending read and write of a session id kept in the given key-value storage. Each
 * method passes p0.c, a coroutine block capturing this instance and the caller's continuation to
 * q.r.
 */
package com.tortadex.android.fluxclient.datasource.session;

import com.google.firebase.ml.modeldownloader.internal.q;

import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.p0;

public final class SessionStorageDataSourceImpl implements SessionDataSource {

    public final KeyValueStorage2 storage;

    public SessionStorageDataSourceImpl(KeyValueStorage2 keyValueStorage) {
        this.storage = keyValueStorage;
    }

    public final Object getSessionId(Continuation continuation) {
        // The result goes back unchanged, whether it is the id or the suspension marker.
        return q.r(p0.c, new SessionStorageDataSourceImpl$getSessionId$2(this, null), continuation);
    }

    public final Object saveSessionId(String str, Continuation<? super Unit> continuation) {
        Object result = q.r(p0.c, new SessionStorageDataSourceImpl$saveSessionId$2(this, str, null), continuation);
        // A completed save is reported as Unit; only the suspension marker passes through as is.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

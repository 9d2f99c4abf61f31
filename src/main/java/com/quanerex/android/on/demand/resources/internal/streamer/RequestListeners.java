/*
 * Pairs a fetch call with the listeners waiting on it. The call is null for wrappers built only to
 * hand a cached file to one listener.
 */
package com.quanerex.android.on.demand.resources.internal.streamer;

import com.quanerex.android.on.demand.resources.internal.listener.notifier.CallbackNotifier;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestListeners {
    public final retrofit2.Call call;
    public final CopyOnWriteArrayList<CallbackNotifier> listeners;

    public RequestListeners(retrofit2.Call call, CallbackNotifier listener) {
        this.call = call;
        CopyOnWriteArrayList<CallbackNotifier> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        this.listeners = copyOnWriteArrayList;
        // A null listener leaves the list empty rather than holding a null element.
        if (listener != null) {
            copyOnWriteArrayList.add(listener);
        }
    }
}

/*
 * Forwards file load results to an optional FileLoadListener, so callers can always invoke it
 * without null checks.
 */
package com.quanerex.android.on.demand.resources.core.support.delegate;

import com.quanerex.android.on.demand.resources.core.listener.FileLoadListener;

import okio.Source;

public final class ListenerDelegate implements FileLoadListener {

    public FileLoadListener listener;

    /**
     * With no listener, both callbacks do nothing.
     */
    public ListenerDelegate() {
    }

    public ListenerDelegate(FileLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(String resourceName, Throwable throwable) {
        // The public field is read afresh on each call, so replacing it takes effect for the next
        // event.
        if (listener != null) {
            listener.onFailure(resourceName, throwable);
        }
    }

    @Override
    public final void onSuccess(String resourceName, Source source) {
        if (listener != null) {
            listener.onSuccess(resourceName, source);
        }
    }
}

/*
 * Fans one terminal result out to all registered callbacks. Only the first notifyError or
 * notifySuccess call is delivered, and later calls return early.
 */
package com.quanerex.android.on.demand.resources.internal.listener.notifier;

import java.io.File;
import java.util.ArrayList;

public final class CallbackNotifier {

    public final ArrayList<ResourceCallback> callbacks;

    /**
     * Starts at -1 and is not read in this class.
     */
    public int requestIndex;

    public boolean completed;

    public CallbackNotifier() {
        this.callbacks = new ArrayList<>();
        this.requestIndex = -1;
        this.completed = false;
    }

    public void notifyError(final Throwable error) {
        // A success after an error, or a second error, is ignored.
        if (completed) {
            return;
        }

        for (final ResourceCallback callback : callbacks) {
            callback.onError(error);
        }

        // Set only after the loop, so if a callback throws, completed stays false.
        completed = true;
    }

    public void notifySuccess(final File file) {
        if (completed) {
            return;
        }

        for (final ResourceCallback callback : callbacks) {
            callback.onSuccess(file);
        }

        completed = true;
    }

    /**
     * A callback added after completion is not called by this class.
     */
    public void addCallback(final ResourceCallback callback) {
        callbacks.add(callback);
    }
}

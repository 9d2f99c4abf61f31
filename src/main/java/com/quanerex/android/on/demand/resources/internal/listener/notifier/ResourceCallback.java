package com.quanerex.android.on.demand.resources.internal.listener.notifier;

import java.io.File;

/**
 * Interface definition for a callback to be invoked when the terminal state of an On Demand
 * Resources request is reached.
 */
public interface ResourceCallback {

    /**
     * Callback invoked to notify that the request finished successfully.
     */
    void onSuccess(File file);

    /**
     * Callback invoked to notify that the request could not be finished successfully
     * due to an error.
     */
    void onError(Throwable error);
}

package com.quanerex.android.on.demand.resources.core.listener;

import okio.Source;

/**
 * Callback for files downloads
 */
public interface FileLoadListener {

    /**
     * Load success
     *
     * @param key, the id of the loaded resource
     * @param source, that encapsulates the bytes loaded
     */
    void onSuccess(String key, Source source);

    /**
     * Load error
     *
     * @param key, the id of the loaded resource
     * @param throwable, throwable thrown
     */
    void onFailure(String key, Throwable throwable);
}

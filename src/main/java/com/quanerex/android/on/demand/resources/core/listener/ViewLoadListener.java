package com.quanerex.android.on.demand.resources.core.listener;

import android.view.View;

import okio.Source;

/**
 * Callback for files downloads
 */
public interface ViewLoadListener {

    /**
     * Load success
     *
     * @param key, the id of the loaded resource
     * @param view, the view object loaded
     * @param source, that encapsulates the bytes loaded
     */
    void onSuccess(String key, View view, Source source);

    /**
     * Load error
     *
     * @param key, the id of the loaded resource
     * @param view, the view object that was going to be loaded
     * @param throwable, throwable thrown
     */
    void onFailure(String key, View view, Throwable throwable);
}

package com.quanerex.android.on.demand.resources.internal.listener;

/**
 * Told whether a renderer managed to show a loaded resource in its view.
 */
public interface ImageLoadCallback {

    void onSuccess();

    void onFailure(Throwable cause);
}

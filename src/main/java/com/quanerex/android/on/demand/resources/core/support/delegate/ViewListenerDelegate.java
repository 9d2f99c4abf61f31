/*
 * Wraps a ViewLoadListener without requiring one: success and failure for a view are passed on
 * only when a listener is present, and dropped otherwise.
 */
package com.quanerex.android.on.demand.resources.core.support.delegate;

import android.view.View;

import com.quanerex.android.on.demand.resources.core.listener.ViewLoadListener;

import okio.Source;

public final class ViewListenerDelegate implements ViewLoadListener {

    /**
     * Public and mutable; a null value, which is the default, makes both callbacks no-ops.
     */
    public ViewLoadListener listener = null;

    public ViewListenerDelegate() {
    }

    public ViewListenerDelegate(ViewLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(String resourceName, View view, Throwable throwable) {
        if (listener != null) {
            listener.onFailure(resourceName, view, throwable);
        }
    }

    @Override
    public final void onSuccess(String resourceName, View view, Source source) {
        if (listener != null) {
            listener.onSuccess(resourceName, view, source);
        }
    }
}

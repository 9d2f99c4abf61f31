package com.quanerex.android.on.demand.resources.internal.listener;

import android.view.View;

import com.google.firebase.ml.modeldownloader.internal.MergedBase;
import com.quanerex.android.on.demand.resources.core.listener.ViewLoadListener;
import com.quanerex.android.on.demand.resources.internal.listener.notifier.ResourceCallback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okio.Source;

/**
 * Implementation of {@link ResourceCallback} that handles the loading state of an individual
 * file which is sent, together with a specific {@link View}, to the given listener while the
 * view is still alive.
 */
public final class ViewListenerCallback implements ResourceCallback {

    /**
     * All results are delivered together with the view, and only while the view is still
     * reachable.
     */
    public final ViewLoadListener listener;

    public final String key;

    public final WeakReference viewRef;

    public ViewListenerCallback(
        final ViewLoadListener listener,
        final String key,
        final View view
    ) {
        this.listener = listener;
        this.key = key;
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * An IOException while opening or closing the Source is routed to onError, which checks the
     * view again. The Source is closed once the listener returns.
     */
    @Override
    public void onSuccess(final File file) {
        final View view = (View) viewRef.get();
        if (view != null) {
            try {
                try (Source source = MergedBase.U(file)) {
                    listener.onSuccess(key, view, source);
                }
            } catch (final IOException error) {
                onError(error);
            }
        }
    }

    /**
     * Failures are dropped when the view is gone, so the listener never receives a collected view.
     */
    @Override
    public void onError(final Throwable error) {
        final View view = (View) viewRef.get();
        if (view != null) {
            listener.onFailure(key, view, error);
        }
    }
}

/*
 * On success, renders a downloaded file into a view through a Renderer, but only while that view
 * is still reachable. Errors are ignored.
 */
package com.quanerex.android.on.demand.resources.internal.listener;

import android.view.View;

import com.quanerex.android.on.demand.resources.internal.listener.notifier.ResourceCallback;
import com.quanerex.android.on.demand.resources.internal.renderer.Renderer;

import de.greenrobot.event.g;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class RenderingFileCallback implements ResourceCallback {

    public final Renderer renderer;

    /**
     * Held weakly so a pending request does not keep a discarded view alive.
     */
    public final WeakReference viewRef;

    public final ArrayList pending;

    public final String key;

    public RenderingFileCallback(final Renderer renderer, final View view, final String key) {
        this.renderer = renderer;
        viewRef = new WeakReference<>(view);
        pending = new ArrayList<>();
        this.key = key;
    }

    @Override
    public void onSuccess(final File file) {
        final View view = (View) viewRef.get();
        // If the view has been collected, the file is dropped and nothing is rendered.
        if (view != null) {
            renderer.render(key, view, file, new g(this, file, 28, null));
        }
    }

    @Override
    public void onError(final Throwable error) {
        // do not handle error
    }
}

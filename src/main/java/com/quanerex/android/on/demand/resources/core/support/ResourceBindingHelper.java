/*
 * Collects resource names, a logger and listener wrappers, then hands them to a fresh image
 * builder from RemoteResources on each start, bind or render call. The state set through the with
 * and add methods is read at the moment of each call, so configure the helper before starting.
 */
package com.quanerex.android.on.demand.resources.core.support;

import android.view.View;

import com.google.firebase.perf.logging.b;
import com.quanerex.android.on.demand.resources.core.RemoteResources;
import com.quanerex.android.on.demand.resources.core.listener.FileLoadListener;
import com.quanerex.android.on.demand.resources.core.listener.ViewLoadListener;
import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer;
import com.quanerex.android.on.demand.resources.core.support.delegate.ListenerDelegate;
import com.quanerex.android.on.demand.resources.core.support.delegate.ViewListenerDelegate;

import java.util.ArrayList;

public final class ResourceBindingHelper {
    /**
     * Names are appended in call order and duplicates are kept; this same list object is passed to
     * every builder.
     */
    public final ArrayList<String> resourceNames = new ArrayList<>();
    public b logger = new b();
    /**
     * Both delegates start with no target, so builders always receive a non-null listener that
     * drops events until one is set.
     */
    public ViewListenerDelegate viewListener = new ViewListenerDelegate();
    public ListenerDelegate listener = new ListenerDelegate();

    public final void start() {
        RemoteResources.newImageBuilder()
                .withResourceNames(resourceNames).withLogger(logger)
                .withListener(listener).withViewListener(viewListener)
                .start();
    }

    public final void bind(View view) {
        RemoteResources.newImageBuilder()
                .withResourceNames(resourceNames).withLogger(logger)
                .withListener(listener).withViewListener(viewListener)
                .bind(view);
    }

    /**
     * Unlike start and bind, this passes only the file listener to the builder, not the view
     * listener.
     */
    public final void render(View view, ResourceRenderer resourceRenderer) {
        RemoteResources.newImageBuilder()
                .withResourceNames(resourceNames).withLogger(logger)
                .withListener(listener).render(view, resourceRenderer);
    }

    /**
     * Wraps the listener in a new delegate, so passing null is allowed and only silences the
     * callbacks.
     */
    public final ResourceBindingHelper withListener(FileLoadListener listener) {
        this.listener = new ListenerDelegate(listener);
        return this;
    }

    public final ResourceBindingHelper withViewListener(ViewLoadListener viewListener) {
        this.viewListener = new ViewListenerDelegate(viewListener);
        return this;
    }

    public final ResourceBindingHelper addResourceName(String name) {
        resourceNames.add(name);
        return this;
    }
}

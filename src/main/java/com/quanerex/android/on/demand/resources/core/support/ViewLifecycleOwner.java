/*
 * Gives a View its own lifecycle. The state is CREATED on construction and becomes DESTROYED when
 * the view is detached from its window, through WindowDetachListener.
 */
package com.quanerex.android.on.demand.resources.core.support;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class ViewLifecycleOwner implements LifecycleOwner {

    public final View view;
    public final LifecycleRegistry registry;

    public ViewLifecycleOwner(View view) {
        this.view = view;
        this.registry = new LifecycleRegistry(this);
        registry.setCurrentState(Lifecycle.State.CREATED);
        // If the view is never detached, the state stays CREATED.
        view.getViewTreeObserver().addOnWindowAttachListener(new WindowDetachListener(this));
    }

    @Override
    public final Lifecycle getLifecycle() {
        return registry;
    }
}

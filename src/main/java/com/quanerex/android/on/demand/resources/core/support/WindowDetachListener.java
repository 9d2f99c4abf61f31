/*
 * Ends a ViewLifecycleOwner's lifecycle on the first window detach; attach events are ignored.
 */
package com.quanerex.android.on.demand.resources.core.support;

import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;

public final class WindowDetachListener implements ViewTreeObserver.OnWindowAttachListener {

    public final ViewLifecycleOwner owner;

    public WindowDetachListener(ViewLifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onWindowAttached() {
    }

    @Override
    public final void onWindowDetached() {
        // Unregisters itself first, so the move to DESTROYED happens only once per owner.
        owner.view.getViewTreeObserver().removeOnWindowAttachListener(this);
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
    }
}

/*
 * Exposes an InitFlow's lifecycle as a LifecycleOwner.
 */
package com.tortadex.android.fluxclient.mvvm.initflow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class InitFlowLifecycleOwner implements LifecycleOwner {
    public final int type;
    public final InitFlow target;

    public InitFlowLifecycleOwner(InitFlow target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // androidx.lifecycle.LifecycleOwner
    public final Lifecycle getLifecycle() {
        // The switch has only a default branch, so every type value returns the target's
        // lifecycle.
        switch (this.type) {
            default:
                return this.target.getLifecycle();
        }
    }
}

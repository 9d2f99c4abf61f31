package com.tortadex.android.fluxclient.mvvm.initflow;

import androidx.lifecycle.l;
import androidx.lifecycle.r;

public final class InitFlowLifecycleOwner implements r {
    public final int type;
    public final InitFlowView target;

    public InitFlowLifecycleOwner(InitFlowView target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // androidx.lifecycle.r
    public final l getLifecycle() {
        // The switch has only a default, so type is ignored and every instance delegates to
        // target.
        switch (this.type) {
            default:
                return this.target.getLifecycle();
        }
    }
}

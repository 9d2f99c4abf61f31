/*
 * Adapts a target object to LifecycleOwner by forwarding getLifecycle to it, with the int type
 * choosing which cast applies.
 */
package com.tortadex.android.fluxclient.mvvm.flow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.tortadex.android.golf.mvvm.GolfActivity;
import com.tortadex.android.golf.mvvm.GolfFragment;

public final class FlowLifecycleOwner implements LifecycleOwner {
    public final int flowType;
    public final Object target;

    /**
     * Nothing here checks that type matches target. A mismatched pair throws ClassCastException,
     * and a null target throws NullPointerException, only when getLifecycle is called.
     */
    public FlowLifecycleOwner(Object target, int type) {
        this.flowType = type;
        this.target = target;
    }

    // The target's type depends on flowType: 0 a FlowView, 1 a GolfActivity, otherwise a GolfFragment.
    @Override // androidx.lifecycle.LifecycleOwner
    public final Lifecycle getLifecycle() {
        switch (this.flowType) {
            case 0:
                return ((FlowView) this.target).getLifecycle();
            case 1:
                return ((GolfActivity) this.target).getLifecycle();
            default:
                return ((GolfFragment) this.target).getLifecycle();
        }
    }
}

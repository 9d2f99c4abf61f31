package com.quanerex.android.authchallenges.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Binds a CoordinatorLayout root to its LinearLayout content; getRoot returns the coordinator.
 */
public final class CoordinatorContentBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout content;
    public final CoordinatorLayout rootView;

    public CoordinatorContentBinding(CoordinatorLayout rootView, LinearLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

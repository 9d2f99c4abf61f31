/*
 * A view binding for a toolbar screen that keeps typed references to the coordinator root, app
 * bar, content frame, inner coordinator and toolbar. getRoot returns the outer CoordinatorLayout.
 */
package com.quanerex.android.login.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.quanerex.android.login.actionbar.ExtensibleCollapsingToolbarLayout;

public final class LoginToolbarBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final Toolbar toolbar;

    public LoginToolbarBinding(@NonNull CoordinatorLayout rootView,
            ViewStub extensibleSpaceContainer,
            ViewStub extensibleSpaceDropShadow,
            @NonNull FrameLayout contentFrame, @NonNull FrameLayout contentScrollFrame,
            @NonNull AppBarLayout appBar,
            @NonNull ExtensibleCollapsingToolbarLayout collapsingToolbar,
            @NonNull CoordinatorLayout coordinator, @NonNull Toolbar toolbar) {
        this.root = rootView;
        this.contentFrame = contentFrame;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The outer CoordinatorLayout passed as rootView, not the inner coordinator field.
        return root;
    }
}

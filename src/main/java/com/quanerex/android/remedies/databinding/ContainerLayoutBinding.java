package com.quanerex.android.remedies.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns rootView, not container, although both fields are RelativeLayouts.
 */
public final class ContainerLayoutBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final RelativeLayout container;

    public ContainerLayoutBinding(RelativeLayout rootView, RelativeLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

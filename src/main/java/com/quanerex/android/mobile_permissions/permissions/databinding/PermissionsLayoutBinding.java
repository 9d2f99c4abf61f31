/*
 * View binding over two ConstraintLayouts passed in by the caller; getRoot returns the first
 * constructor argument, so that layout is the binding's root view.
 */
package com.quanerex.android.mobile_permissions.permissions.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PermissionsLayoutBinding implements ViewBinding {
    
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;

    public PermissionsLayoutBinding(ConstraintLayout rootView, ConstraintLayout contentLayout) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}

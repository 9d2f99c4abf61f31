package com.quanerex.android.andesui.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of a nested layout: only its root, which the landing buttons binding holds as its
 * second child.
 */
public final class NestedLayoutBinding implements ViewBinding {

    public final View rootView;

    public NestedLayoutBinding(final View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

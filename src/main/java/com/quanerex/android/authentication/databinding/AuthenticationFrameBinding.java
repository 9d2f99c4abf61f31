/*
 * View binding over two frame layouts: the root returned by getRoot and a second frame exposed as
 * contentView.
 */
package com.quanerex.android.authentication.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class AuthenticationFrameBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final FrameLayout contentView;

    public AuthenticationFrameBinding(final FrameLayout rootView, final FrameLayout contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}

/*
 * View binding that pairs a constraint layout, returned by getRoot as the root view, with a button
 * view held alongside it.
 */
package com.quanerex.android.authentication.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.button.AndesButton;

public final class AuthenticationButtonBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AndesButton button;

    public AuthenticationButtonBinding(final ConstraintLayout rootView, final AndesButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}

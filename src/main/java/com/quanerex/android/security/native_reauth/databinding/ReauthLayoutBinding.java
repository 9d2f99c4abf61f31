/*
 * Holds the root ConstraintLayout and an AndesButton of a reauth layout, both set once in the
 * constructor. getRoot returns the root for the ViewBinding contract.
 */
package com.quanerex.android.security.native_reauth.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.button.AndesButton;

public final class ReauthLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AndesButton continueButton;

    public ReauthLayoutBinding(
            final ConstraintLayout rootView,
            final AndesButton continueButton
    ) {
        this.rootView = rootView;
        this.continueButton = continueButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}

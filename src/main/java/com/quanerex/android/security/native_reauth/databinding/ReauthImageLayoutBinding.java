/*
 * Holds the views of a reauth layout: the ConstraintLayout root, an ImageView and an AndesButton.
 * All three are passed in by the constructor and exposed as public final fields.
 */
package com.quanerex.android.security.native_reauth.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.andesui.button.AndesButton;

public final class ReauthImageLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView image;

    public final AndesButton continueButton;

    public ReauthImageLayoutBinding(
            final ConstraintLayout rootView,
            final ImageView image,
            final AndesButton continueButton
    ) {
        this.rootView = rootView;
        this.image = image;
        this.continueButton = continueButton;
    }

    /**
     * Returns the root layout to meet the ViewBinding contract; image and continueButton are
     * reached through their fields.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}

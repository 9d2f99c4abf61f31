/*
 * Holds the views of a layout with an action button and an image inside a container, so callers
 * reach them through fields. The constructor only stores what it is given, and getRoot returns the
 * root passed first.
 */
package com.quanerex.android.authchallenges.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.andesui.button.AndesButton;

public final class ButtonImageBinding implements androidx.viewbinding.ViewBinding {
    public final AndesButton actionButton;
    public final ConstraintLayout container;
    public final AppCompatImageView imageView;
    public final ConstraintLayout rootView;

    public ButtonImageBinding(ConstraintLayout rootView, AndesButton actionButton, ConstraintLayout container, AppCompatImageView imageView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.container = container;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

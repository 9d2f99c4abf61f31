/*
 * Keeps the views of a progress layout: two image buttons, a title, an indeterminate progress
 * indicator and an inner ConstraintLayout beneath a ConstraintLayout root, all passed in by the
 * caller.
 */
package com.quanerex.android.andesui.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.progress.AndesProgressIndicatorIndeterminate;
import com.quanerex.android.andesui.textview.AndesTextView;

public final class AndesProgressBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final ImageButton firstButton;
    public final AndesProgressIndicatorIndeterminate progress;
    public final ImageButton secondButton;
    public final AndesTextView title;
    public final ConstraintLayout rootView;

    /**
     * Position alone tells same-typed arguments apart: the first ImageButton is firstButton and
     * the second is secondButton, and the first ConstraintLayout is the root, ahead of container.
     */
    public AndesProgressBinding(ConstraintLayout constraintLayout, ImageButton imageButton, ImageButton imageButton2, ConstraintLayout constraintLayout2, AndesTextView andesTextView, AndesProgressIndicatorIndeterminate andesProgressIndicatorIndeterminate) {
        this.rootView = constraintLayout;
        this.firstButton = imageButton;
        this.secondButton = imageButton2;
        this.container = constraintLayout2;
        this.title = andesTextView;
        this.progress = andesProgressIndicatorIndeterminate;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

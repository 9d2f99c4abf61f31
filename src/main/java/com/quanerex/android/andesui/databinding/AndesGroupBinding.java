/*
 * Carries the views of a layout with a plain View root, an outer and an inner ConstraintLayout, an
 * ImageView and a Group, all given by the caller.
 */
package com.quanerex.android.andesui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class AndesGroupBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final Group group;
    public final ImageView image;
    public final ConstraintLayout innerContent;
    public final View rootView;

    /**
     * The first ConstraintLayout argument is the outer container and the second is the inner
     * content; because they share a type, swapping them still compiles.
     */
    public AndesGroupBinding(View view, ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, Group group) {
        this.rootView = view;
        this.container = constraintLayout;
        this.image = imageView;
        this.innerContent = constraintLayout2;
        this.group = group;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

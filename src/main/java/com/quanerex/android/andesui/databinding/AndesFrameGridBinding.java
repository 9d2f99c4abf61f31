/*
 * Stores the views of a grid layout: a ConstraintLayout root and body, an AndesTextView label,
 * four FrameLayouts and two ImageViews, all passed in already found.
 */
package com.quanerex.android.andesui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.textview.AndesTextView;

public final class AndesFrameGridBinding implements ViewBinding {
    public final ConstraintLayout bodyLayout;
    public final AndesTextView label;
    public final FrameLayout test1;
    public final FrameLayout test2;
    public final FrameLayout test3;
    public final FrameLayout test4;
    public final ImageView testImg;
    public final ImageView testImg2;
    public final ConstraintLayout rootView;

    /**
     * The order is root, body, label, test1, test2, test3, testImg, test4, testImg2, so the first
     * ImageView sits between the third and fourth frames; reordering same-typed arguments still
     * compiles but rebinds the fields.
     */
    public AndesFrameGridBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AndesTextView andesTextView, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, ImageView imageView, FrameLayout frameLayout4, ImageView imageView2) {
        this.rootView = constraintLayout;
        this.bodyLayout = constraintLayout2;
        this.label = andesTextView;
        this.test1 = frameLayout;
        this.test2 = frameLayout2;
        this.test3 = frameLayout3;
        this.testImg = imageView;
        this.test4 = frameLayout4;
        this.testImg2 = imageView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

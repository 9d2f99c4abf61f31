/*
 * View binding for a liveness layout with a LinearLayout root. It exposes the root and a
 * SimpleDraweeView image and records an int variant supplied by the caller.
 */
package com.quanerex.android.liveness_detection.liveness.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanerex.android.andesui.textview.AndesTextView;

public final class LivenessLayoutBinding implements ViewBinding {
    public final int variant;
    public final LinearLayout root;
    public final SimpleDraweeView image;

    public LivenessLayoutBinding(LinearLayout linearLayout, SimpleDraweeView simpleDraweeView, AndesTextView andesTextView, int variant) {
        this.variant = variant;
        this.root = linearLayout;
        this.image = simpleDraweeView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }
}

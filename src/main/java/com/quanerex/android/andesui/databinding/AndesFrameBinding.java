/*
 * Keeps the views of a layout with a ConstraintLayout root holding a start frame, an end frame, a
 * divider and a content ConstraintLayout, all passed in by the caller.
 */
package com.quanerex.android.andesui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AndesFrameBinding implements ViewBinding {
    public final ConstraintLayout content;
    public final View divider;
    public final FrameLayout frameEnd;
    public final FrameLayout frameStart;
    public final ConstraintLayout rootView;

    /**
     * Same-typed arguments are told apart only by position: the first ConstraintLayout is the root
     * and the last is content, and the first FrameLayout is start and the second end.
     */
    public AndesFrameBinding(ConstraintLayout constraintLayout, View view, FrameLayout frameLayout, FrameLayout frameLayout2, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.divider = view;
        this.frameStart = frameLayout;
        this.frameEnd = frameLayout2;
        this.content = constraintLayout2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

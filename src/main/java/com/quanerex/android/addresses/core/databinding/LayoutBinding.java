/*
 * Holds the views of a layout that comes in several variants: a root group, two child groups, and
 * an int that selects which root type the layout has. getRoot hands back the root through the type
 * for that variant.
 */
package com.quanerex.android.addresses.core.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutBinding implements ViewBinding {
    public final int variant;

    public final ViewGroup firstGroup;

    public final ViewGroup rootView;

    public final ViewGroup secondGroup;

    // Variant 0 has a ConstraintLayout root, every other variant a CoordinatorLayout root.
    @Override
    public final View getRoot() {
        // Precondition: rootView must be of the type its variant expects, or the cast throws
        // ClassCastException.
        switch(variant){
            case 0: return (ConstraintLayout) rootView;
            default: return (CoordinatorLayout) rootView; 
        }
    }

    public LayoutBinding(ViewGroup rootView, ViewGroup firstGroup, ViewGroup secondGroup, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
    }
}

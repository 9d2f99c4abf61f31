/*
 * Groups the views of a dropdown layout: an arrow, a chip input, a clear icon, a divider, a
 * container and an AndesDropdownStandalone, all handed in by the caller.
 */
package com.quanerex.android.andesui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.dropdown.AndesDropdownStandalone;

public final class AndesDropdownBinding implements ViewBinding {
    public final ImageView arrow;
    public final EditText chipInput;
    public final ImageView clearIconComponent;
    public final ConstraintLayout container;
    public final View divider;
    public final AndesDropdownStandalone dropdown;
    public final View rootView;

    /**
     * After the root, the arguments run arrow, dropdown, chip input, clear icon, divider,
     * container; the two ImageViews come second and fifth, and trading them compiles yet swaps
     * arrow and clear icon.
     */
    public AndesDropdownBinding(View view, ImageView imageView, AndesDropdownStandalone andesDropdownStandalone, EditText editText, ImageView imageView2, View view2, ConstraintLayout constraintLayout) {
        this.rootView = view;
        this.arrow = imageView;
        this.dropdown = andesDropdownStandalone;
        this.chipInput = editText;
        this.clearIconComponent = imageView2;
        this.divider = view2;
        this.container = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

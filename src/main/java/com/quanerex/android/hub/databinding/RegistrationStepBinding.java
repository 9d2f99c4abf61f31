/*
 * Keeps the root and secondary layouts of a registration step and hands the root to ViewBinding
 * callers; it does no inflation or lookup itself.
 */
package com.quanerex.android.hub.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RegistrationStepBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout secondaryLayout;

    public RegistrationStepBinding(ConstraintLayout root2, ConstraintLayout secondaryLayout2) {
        this.root = root2;
        this.secondaryLayout = secondaryLayout2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}

/*
 * Holds a layout's root ConstraintLayout and an inner content ConstraintLayout, and returns the
 * root through the ViewBinding contract.
 */
package com.quanerex.android.accountrecovery.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RecoveryDualBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ConstraintLayout content;

    public RecoveryDualBinding(ConstraintLayout root, ConstraintLayout content) {
        this.root = root;
        this.content = content;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

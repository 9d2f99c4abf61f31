/*
 * Stores a root ConstraintLayout and an inner container layout, exposing only the root through
 * getRoot as the ViewBinding interface requires.
 */
package com.quanerex.android.accountrecovery.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RecoveryPairBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ConstraintLayout container;

    public RecoveryPairBinding(ConstraintLayout root, ConstraintLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

/*
 * Holds a root ConstraintLayout plus inner container and content layouts, returning the root from
 * getRoot.
 */
package com.quanerex.android.accountrecovery.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RecoveryTripleBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ConstraintLayout container;

    public final ConstraintLayout content;

    /**
     * The parameters come content first, then container, which is the reverse of the field
     * declarations, so callers must pass them in this order.
     */
    public RecoveryTripleBinding(ConstraintLayout root, ConstraintLayout content, ConstraintLayout container) {
        this.root = root;
        this.content = content;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

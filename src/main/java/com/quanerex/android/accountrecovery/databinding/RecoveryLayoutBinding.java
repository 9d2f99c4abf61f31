/*
 * Keeps direct references to a root ConstraintLayout and its content ConstraintLayout; getRoot
 * hands back the root, never the content.
 */
package com.quanerex.android.accountrecovery.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RecoveryLayoutBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ConstraintLayout content;

    public RecoveryLayoutBinding(ConstraintLayout root, ConstraintLayout content) {
        this.root = root;
        this.content = content;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

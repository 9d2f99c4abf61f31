/*
 * Gathers the views of a screen into final fields so callers reach them without lookups: a
 * toolbar, title and description text, body and footer layouts, and primary and secondary buttons.
 * getRoot returns the outer ConstraintLayout that holds the rest. All references are fixed at
 * construction.
 */
package com.quanerex.android.accountrecovery.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.uicomponents.toolbar.MeliToolbar;

public final class RecoveryScreenBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final AndesButton actionButton;

    public final TextView description;

    public final TextView title;

    public final ConstraintLayout body;

    public final MeliToolbar toolbar;

    public final ConstraintLayout footerLayout;

    public final AndesButton secondaryActionButton;

    /**
     * Each argument is stored as given, with no null check, in the same order as the field
     * declarations.
     */
    public RecoveryScreenBinding(ConstraintLayout root, AndesButton actionButton, TextView description, TextView title, ConstraintLayout body, MeliToolbar toolbar, ConstraintLayout footerLayout, AndesButton secondaryActionButton) {
        this.root = root;
        this.actionButton = actionButton;
        this.description = description;
        this.title = title;
        this.body = body;
        this.toolbar = toolbar;
        this.footerLayout = footerLayout;
        this.secondaryActionButton = secondaryActionButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

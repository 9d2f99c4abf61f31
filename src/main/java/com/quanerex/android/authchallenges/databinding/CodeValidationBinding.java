package com.quanerex.android.authchallenges.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.quanerex.android.authchallenges.components.andes.ui.AndesCodeValidation;
import com.quanerex.android.uicomponents.toolbar.MeliToolbar;

/**
 * View references for the code validation screen, fixed at construction and never reassigned.
 */
public final class CodeValidationBinding implements androidx.viewbinding.ViewBinding {
    public final AndesCodeValidation codeValidation;
    public final ConstraintLayout container;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView helperText;
    public final ConstraintLayout rootView;
    public final NestedScrollView scrollView;
    public final MeliToolbar toolbar;
    public final AppCompatTextView titleText;
    public final AppCompatTextView actionText;

    /**
     * Parameters come in a different order than the fields are declared, and four share the
     * AppCompatTextView type; swapping two of them still compiles.
     */
    public CodeValidationBinding(ConstraintLayout rootView, AndesCodeValidation codeValidation, ConstraintLayout container, NestedScrollView scrollView, MeliToolbar toolbar, AppCompatTextView titleText, AppCompatTextView descriptionText, AppCompatTextView helperText, AppCompatTextView actionText) {
        this.rootView = rootView;
        this.codeValidation = codeValidation;
        this.container = container;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.helperText = helperText;
        this.actionText = actionText;
    }

    /**
     * The root is the first constructor argument; container is a separate reference.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

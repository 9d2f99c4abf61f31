/*
 * Bundles the views of a form screen: toolbar, scroll view, a label with helper text, a text
 * field, a checkbox, a submit button and a progress spinner, all under a container in the root.
 * Every field is final and assigned once from the constructor, and getRoot returns the root
 * layout.
 */
package com.quanerex.android.authchallenges.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.andesui.checkbox.AndesCheckbox;
import com.quanerex.android.andesui.textfield.AndesTextfield;
import com.quanerex.android.ui.widgets.MeliSpinner;
import com.quanerex.android.uicomponents.toolbar.MeliToolbar;

public final class FormScreenBinding implements androidx.viewbinding.ViewBinding {
    public final AndesCheckbox checkbox;
    public final ConstraintLayout container;
    public final AppCompatTextView helperText;
    public final AppCompatTextView label;
    public final MeliSpinner progressSpinner;
    public final ConstraintLayout rootView;
    public final NestedScrollView scrollView;
    public final AndesButton submitButton;
    public final AndesTextfield textField;
    public final MeliToolbar toolbar;

    /**
     * The parameter order differs from the field declarations: label and spinner come before the
     * text field, and helperText is last. Swapping two arguments of the same type, such as label
     * and helperText, compiles fine but binds the wrong views.
     */
    public FormScreenBinding(ConstraintLayout rootView, AndesCheckbox checkbox, AppCompatTextView label, MeliSpinner progressSpinner, AndesTextfield textField, ConstraintLayout container, MeliToolbar toolbar, NestedScrollView scrollView, AndesButton submitButton, AppCompatTextView helperText) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.label = label;
        this.progressSpinner = progressSpinner;
        this.textField = textField;
        this.container = container;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.helperText = helperText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

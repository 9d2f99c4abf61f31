/*
 * Holds references to a form screen's views: a root layout, a nested landing-buttons binding, a
 * form container, two drop-down forms and a text field. All are final and set only by the
 * constructor. getRoot returns the root layout.
 */
package com.quanerex.android.remedies.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.databinding.AndesLandingButtonsBinding;
import com.quanerex.android.andesui.dropdown.AndesDropDownForm;
import com.quanerex.android.andesui.textfield.AndesTextfield;

public final class FormLayoutBinding implements ViewBinding {

    public final RelativeLayout rootView;

    /**
     * Nested binding for an included layout, so its buttons are reached through this object rather
     * than looked up from the root.
     */
    public final AndesLandingButtonsBinding landingButtons;

    public final RelativeLayout formContainer;

    public final AndesDropDownForm primaryDropDown;

    public final AndesDropDownForm secondaryDropDown;

    public final AndesTextfield textField;

    /**
     * Stores every argument as given, with no null checks. The two drop-downs share a type, so
     * swapping them compiles but binds the wrong views.
     */
    public FormLayoutBinding(RelativeLayout rootView, AndesLandingButtonsBinding andesLandingButtonsBinding, RelativeLayout formContainer, AndesDropDownForm primaryDropDown, AndesDropDownForm secondaryDropDown, AndesTextfield andesTextfield) {
        this.rootView = rootView;
        this.landingButtons = andesLandingButtonsBinding;
        this.formContainer = formContainer;
        this.primaryDropDown = primaryDropDown;
        this.secondaryDropDown = secondaryDropDown;
        this.textField = andesTextfield;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

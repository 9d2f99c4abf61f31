/*
 * Inflates login_activity_phone_login without a parent, then the private constructor looks up each
 * named child under the root scroll view through require, so a binding exists only when every view
 * is present. Callers get the views as final fields and the root through getRoot.
 */
package com.quanerex.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.andesui.textfield.AndesTextfield;
import com.quanerex.android.login_components.LoginCardItems;
import com.quanerex.android.ui.widgets.MeliSpinner;
import com.tortadex.driver.R;

/**
 * Views of the identification screen (login_activity_phone_login), where the user types an e-mail,
 * phone or username.
 */
public final class LoginActivityPhoneLoginBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ConstraintLayout loginIdentificationContainer;
    @NonNull
    public final TextView loginIdentificationTitle;
    @NonNull
    public final AndesTextfield loginIdentificationField;
    @NonNull
    public final AndesButton loginIdentificationContinueButton;
    @NonNull
    public final AndesButton loginIdentificationRegistration;
    @NonNull
    public final AndesButton loginIdentificationHelpButton;
    @NonNull
    public final MeliSpinner loginIdentificationSpinner;
    @NonNull
    public final TextView loginIdentificationPrivacy;
    @NonNull
    public final TextView loginIdentificationCopyright;
    @NonNull
    public final LoginCardItems loginIdentificationDtoComponent;

    private LoginActivityPhoneLoginBinding(@NonNull NestedScrollView scrollView) {
        this.scrollView = scrollView;
        // Each lookup runs from the scroll view down; require fails at once if the layout lacks
        // the id, so no field is ever null afterwards.
        this.loginIdentificationContainer = require(scrollView, R.id.loginIdentificationContainer);
        this.loginIdentificationTitle = require(scrollView, R.id.loginIdentificationTitle);
        this.loginIdentificationField = require(scrollView, R.id.loginIdentificationField);
        this.loginIdentificationContinueButton = require(scrollView, R.id.loginIdentificationContinueButton);
        this.loginIdentificationRegistration = require(scrollView, R.id.loginIdentificationRegistration);
        this.loginIdentificationHelpButton = require(scrollView, R.id.loginIdentificationHelpButton);
        this.loginIdentificationSpinner = require(scrollView, R.id.loginIdentificationSpinner);
        this.loginIdentificationPrivacy = require(scrollView, R.id.loginIdentificationPrivacy);
        this.loginIdentificationCopyright = require(scrollView, R.id.loginIdentificationCopyright);
        this.loginIdentificationDtoComponent = require(scrollView, R.id.loginIdentificationDtoComponent);
    }

    /**
     * T is inferred from the field being assigned; findViewById does no type check, so a view of
     * another class fails with ClassCastException at that assignment in the constructor, not here.
     */
    private static <T extends View> T require(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // names the missing view.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static LoginActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout root itself, unattached; the
        // cast requires that root to be a NestedScrollView, and the caller must place getRoot() in
        // its window.
        return new LoginActivityPhoneLoginBinding(
                (NestedScrollView) inflater.inflate(R.layout.login_activity_phone_login, null, false));
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return scrollView;
    }
}

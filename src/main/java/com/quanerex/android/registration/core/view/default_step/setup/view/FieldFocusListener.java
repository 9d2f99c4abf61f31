/*
 * Ties a text field's validation to focus: gaining focus focuses the field and shows its current
 * error, and losing focus validates it.
 */
package com.quanerex.android.registration.core.view.default_step.setup.view;

import android.view.View;

import com.quanerex.android.registration.core.view.default_step.validation.ValidatableTextField;

public final class FieldFocusListener implements View.OnFocusChangeListener {

    public final ValidatableTextField validator;

    public FieldFocusListener(final ValidatableTextField validator) {
        this.validator = validator;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            validator.focusField();
            validator.showError();
        } else {
            validator.validate();
        }
    }
}

/*
 * Fails only a null or empty value, storing the required-field message. " " passes and is sent
 * with its spaces. validateOptional runs the same check, and text changes only when a value
 * passes.
 */
package com.quanerex.android.remedy.validators.remedy.rules;

import android.content.Context;

import com.tortadex.driver.R;

/** Passes any non-empty value, which is sent as typed. */
public final class RequiredRule implements ValidationRule {

    private String text;
    private String error;

    @Override
    public String getError() {
        return error;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean validate(String value, Context context) {
        if (value == null || value.isEmpty()) {
            error = context.getString(R.string.remedy_error_required_field);
            return false;
        }
        text = value;
        return true;
    }

    @Override
    public boolean validateOptional(String value, Context context) {
        return validate(value, context);
    }
}

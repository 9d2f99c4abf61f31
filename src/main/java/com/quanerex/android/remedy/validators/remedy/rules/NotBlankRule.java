/*
 * Fails a null, empty or whitespace-only value and stores the required-field message. Otherwise it
 * stores the trimmed value, so " ab " is sent as "ab". validateOptional runs the same check.
 */
package com.quanerex.android.remedy.validators.remedy.rules;

import android.content.Context;

import com.tortadex.driver.R;

/** Passes any value with a non-blank character; the value is sent trimmed. */
public final class NotBlankRule implements ValidationRule {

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
        if (value == null || value.trim().isEmpty()) {
            error = context.getString(R.string.remedy_error_required_field);
            return false;
        }
        // text changes only when a value passes, so after a failure getText still returns the last
        // value that passed.
        text = value.trim();
        return true;
    }

    @Override
    public boolean validateOptional(String value, Context context) {
        return validate(value, context);
    }
}

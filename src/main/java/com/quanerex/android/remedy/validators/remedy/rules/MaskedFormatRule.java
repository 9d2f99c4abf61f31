package com.quanerex.android.remedy.validators.remedy.rules;

import android.content.Context;

import com.tortadex.driver.R;

/**
 * Passes a masked value that was filled in completely: it has digits and no mask slot ('#' or
 * '_') is left. The digits alone are sent. The error names the document with "%@".
 */
public final class MaskedFormatRule implements ValidationRule {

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
        String digits = value == null ? "" : value.replaceAll("[^\\d]", "");
        if (digits.isEmpty() || value.contains("#") || value.contains("_")) {
            error = context.getString(R.string.remedy_error_invalid_format);
            return false;
        }
        text = digits;
        return true;
    }

    @Override
    public boolean validateOptional(String value, Context context) {
        return false;
    }
}

/*
 * Strips every non-digit from the value and passes only when exactly LENGTH digits remain. The
 * stored text is the prefix followed by those digits, or the digits alone when the prefix is null.
 * validateOptional always fails, so the rule applies only on submit.
 */
package com.quanerex.android.remedy.validators.remedy.rules;

import android.content.Context;

import com.tortadex.driver.R;

/**
 * Passes a number of exactly {@link #LENGTH} digits (separators aside); it is sent with its prefix
 * in front.
 */
public final class PrefixedLengthRule implements ValidationRule {

    public static final int LENGTH = 11;

    public final String fieldType;
    public final String prefix;
    private String text;
    private String error;

    public PrefixedLengthRule(String fieldType, String prefix) {
        this.fieldType = fieldType;
        this.prefix = prefix;
    }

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
        // Example: "123.456.789-01" leaves 11 digits and passes. A null value becomes an empty
        // string and fails with the length message, which is formatted with LENGTH.
        String digits = value == null ? "" : value.replaceAll("[^\\d]", "");
        if (digits.length() != LENGTH) {
            error = context.getString(R.string.remedy_error_invalid_length, LENGTH);
            return false;
        }
        text = (prefix == null ? "" : prefix) + digits;
        return true;
    }

    @Override
    public boolean validateOptional(String value, Context context) {
        return false;
    }
}

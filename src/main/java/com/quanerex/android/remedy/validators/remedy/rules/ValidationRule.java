package com.quanerex.android.remedy.validators.remedy.rules;

import android.content.Context;

/**
 * One check of a manual input. After {@link #validate} or {@link #validateOptional}, {@link #getText()}
 * gives the value to send when it passed and {@link #getError()} the message to show when it failed.
 */
public interface ValidationRule {

    String getError();

    String getText();

    /** Checks a value being submitted. */
    boolean validate(String value, Context context);

    /** Checks a value while it is typed; rules that only apply on submit return false. */
    boolean validateOptional(String value, Context context);
}

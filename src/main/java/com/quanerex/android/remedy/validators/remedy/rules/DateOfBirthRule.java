/*
 * Parses a dd/MM/yyyy string strictly, works out an approximate age from it, and accepts only ages
 * from 18 to 120 years. On success it keeps the date re-formatted as yyyy-MM-dd. On any failure it
 * stores a localized error message and sends a tracking event. getText and getError only read what
 * the last validate call left behind, so they return null until validate has run.
 */
package com.quanerex.android.remedy.validators.remedy.rules;

import android.content.Context;

import com.tortadex.driver.R;
import com.quanerex.android.remedy.core.tracking.RemedyTracker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateOfBirthRule implements ValidationRule {
    public Context context;
    /**
     * Set only on a failed validate call; it keeps the last failure's text after a later success.
     */
    public String errorMessage;
    public String formattedDate;

    @Override
    public String getError() {
        return this.errorMessage;
    }

    @Override // com.quanerex.android.remedy.validators.remedy.rules.ValidationRule
    public String getText() {
        return this.formattedDate;
    }

    @Override // com.quanerex.android.remedy.validators.remedy.rules.ValidationRule
    public boolean validate(String value, Context context) {
        this.context = context;
        Locale locale = Locale.getDefault();
        try {
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", locale);
            // Strict parsing rejects impossible dates such as 31/02/2000 instead of rolling them
            // into March.
            formatter.setLenient(false);
            Date parsedDate = formatter.parse(value);
            long diff = System.currentTimeMillis() - parsedDate.getTime();
            // Age in years, approximated with 365-day years
            float age = diff / 1000.0f / 60.0f / 60.0f / 24.0f / 365.0f;
            // A date in the future gives a negative difference and therefore a negative age.
            if (age < 0.0f) {
                trackError("DATE_VALIDATION_INVALID");
                this.errorMessage = context.getString(R.string.remedy_error_manual_input_invalid_date);
                return false;
            } else if (age < 18.0f) {
                // Because 365-day years ignore leap days, 18 real years (6574 or 6575 days) come
                // to about 18.01 here, so the limit is passed four or five days before the 18th
                // birthday.
                trackError("DATE_VALIDATION_UNDER_AGE");
                this.errorMessage = context.getString(R.string.remedy_error_manual_input_under_age);
                return false;
            } else if (age <= 120.0f) {
                // For example, 05/03/1990 becomes 1990-03-05; the upper bound of 120 years is
                // inclusive.
                this.formattedDate = new SimpleDateFormat("yyyy-MM-dd", locale).format(parsedDate);
                return true;
            } else {
                trackError("DATE_VALIDATION_INVALID");
                this.errorMessage = context.getString(R.string.remedy_error_manual_input_invalid_date);
                return false;
            }
        } catch (ParseException e) {
            // Input that cannot be parsed gets the same event and message as an out-of-range date.
            trackError("DATE_VALIDATION_INVALID");
            this.errorMessage = context.getString(R.string.remedy_error_manual_input_invalid_date);
            return false;
        }
    }

    /**
     * Sends an event in the ERROR category with no extra properties.
     */
    public void trackError(String name) {
        RemedyTracker.INSTANCE.track("ERROR", name, (java.util.Map) null);
    }

    /**
     * Always fails, so a caller that uses the optional path with this rule never accepts a value.
     */
    @Override
    public boolean validateOptional(String value, Context context) {
        return false;
    }
}

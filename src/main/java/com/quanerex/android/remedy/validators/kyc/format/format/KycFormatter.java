/*
 * Declares one formatting hook that builds a field string from the current text, the previous
 * text, a FormatValidation and the cursor start.
 */
package com.quanerex.android.remedy.validators.kyc.format.format;

import com.quanerex.android.remedy.dtos.FormatValidation;

public interface KycFormatter {
    String formatValue(String current, String previous, FormatValidation validation, int selectionStart);
}

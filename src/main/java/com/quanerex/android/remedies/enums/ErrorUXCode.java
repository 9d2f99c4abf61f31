/*
 * Lists three check-step API error cases. Each maps to a fixed two-character string code, "01" to
 * "03", returned by getValue.
 */
package com.quanerex.android.remedies.enums;

public enum ErrorUXCode {
    CHECK_STEP_API_RESULT_IS_NULL_ERROR_CODE("01"),
    CHECK_STEP_API_RESULT_HAS_ERROR_MESSAGE_ERROR_CODE("02"),
    CHECK_STEP_API_CALL_FAILURE_ERROR_CODE("03");

    private final String value;

    ErrorUXCode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}

/*
 * Maps three constants to the integer status codes 200, 400 and 500, which getValue returns
 * unchanged.
 */
package com.quanerex.android.remedies.enums;

public enum ErrorUXStatus {
    STATUS_CODE_200(200),
    STATUS_CODE_400(400),
    STATUS_CODE_500(500);

    private final int value;

    ErrorUXStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}

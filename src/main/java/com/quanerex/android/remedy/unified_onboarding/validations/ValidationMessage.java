package com.quanerex.android.remedy.unified_onboarding.validations;

import androidx.navigation.j;

/**
 * A message produced by a validator for a single component.
 */
public final class ValidationMessage {

    public final String errorType;
    public final String componentId;
    public final int errorCode;
    public final String message;

    /**
     * Copies the direction's four fields unchanged. A null direction throws.
     */
    public ValidationMessage(final j navDirection) {
        componentId = navDirection.b;
        message = navDirection.c_2;
        errorType = navDirection.d;
        errorCode = navDirection.a;
    }
}

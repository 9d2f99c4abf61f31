/*
 * Immutable message whose id, action, text and error type are copied once from the given object,
 * so later changes to that object are not reflected here.
 */
package com.quanerex.android.remedy.unified_onboarding.validations;

import androidx.navigation.j;

/**
 * A message produced by a validator for a single component.
 */
public final class ValidationMessage {

    public final int errorType;
    public final String componentId;
    public final String action;
    public final String message;

    public ValidationMessage(final j navDirection) {
        componentId = navDirection.getB();
        action = navDirection.getC_2();
        message = navDirection.d;
        errorType = navDirection.a;
    }
}

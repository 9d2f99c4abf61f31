package com.quanerex.android.security.security_preferences.presentation.presenter;

import com.quanerex.android.security.security_preferences.ValidationRequest;

/**
 * The screen-lock validation screen as its presenter (ValidationFlow) sees it.
 */
public interface ScreenLockPresenterView {

    /**
     * The validation asked for, or null when the screen was opened without one.
     */
    ValidationRequest getTransactionInformation();

    /**
     * Starts the timeout of the validation.
     */
    void scheduleTimeout();
}

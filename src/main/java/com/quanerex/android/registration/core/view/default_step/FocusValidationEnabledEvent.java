package com.quanerex.android.registration.core.view.default_step;

/**
 * Event posted to enable focus validation.
 */
public final class FocusValidationEnabledEvent {

}

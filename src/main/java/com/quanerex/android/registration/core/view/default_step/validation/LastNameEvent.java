/*
 * Carries a last name as an event; toString returns the raw value itself, which may be null.
 */
package com.quanerex.android.registration.core.view.default_step.validation;

public final class LastNameEvent {

    public final String lastName;

    public LastNameEvent(final String lastName) {
        this.lastName = lastName;
    }

    public final String toString() {
        return this.lastName;
    }
}

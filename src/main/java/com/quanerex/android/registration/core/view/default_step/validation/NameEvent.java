/*
 * Wraps a single name value as an event; toString returns that value unchanged, including null.
 */
package com.quanerex.android.registration.core.view.default_step.validation;

public final class NameEvent {

    public final String name;

    public NameEvent(final String name) {
        this.name = name;
    }

    public final String toString() {
        return this.name;
    }
}

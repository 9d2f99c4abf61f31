/*
 * Immutable pass flag plus messages for one validation run.
 */
package com.quanerex.android.remedy.unified_onboarding.validations;

public final class ValidationOutcome {

    public final boolean valid;
    public final ValidationMessage[] messages;

    public ValidationOutcome(final boolean valid, final ValidationMessage... messages) {
        this.valid = valid;
        // Copies the array so later edits by the caller cannot change this outcome.
        this.messages = messages.clone();
    }
}

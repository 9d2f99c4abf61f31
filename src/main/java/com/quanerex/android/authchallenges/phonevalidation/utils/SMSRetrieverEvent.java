/*
 * Immutable event that carries one message string, stored exactly as given, including null.
 */
package com.quanerex.android.authchallenges.phonevalidation.utils;

public final class SMSRetrieverEvent {

    public final String message;

    public SMSRetrieverEvent(final String message) {
        this.message = message;
    }
}

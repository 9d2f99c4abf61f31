package com.quanerex.android.login.error;

/**
 * Holds no state; only its type identifies the event.
 */
public final class LoginErrorEvent$LoginErrorDismissedEvent {

}

package com.quanerex.android.login.error;

/**
 * The events the login error screens post on the bus.
 */
public final class LoginErrorEvent {

    private LoginErrorEvent() {
    }

    /**
     * Holds no state; only its type identifies the event.
     */
    public static final class LoginCatastrophicEvent {

    }

    /**
     * Holds no state; only its type identifies the event.
     */
    public static final class LoginRestartEvent {

    }

    /**
     * Holds no state; only its type identifies the event.
     */
    public static final class LoginErrorDismissedEvent {

    }
}

package com.quanerex.android.login.event;

import com.quanerex.android.login.api.LoginRequestException;

/**
 * The type Loading event.
 */
public final class LoginLoadingEvent {

    /**
     * The Event type.
     */
    public final String eventType;

    /**
     * The Error.
     */
    public final LoginRequestException error;

    /**
     * Instantiates a new Login loading event.
     *
     * @param eventType the event type
     */
    public LoginLoadingEvent(final String eventType) {
        super();
        this.eventType = eventType;
        // error is null for events built from a type string.
        this.error = null;
    }

    @Override
    public String toString() {
        return "LoginLoadingEvent{"
            + "eventType=" + eventType
            + '}';
    }

    /**
     * Instantiates a new Login loading event carrying an error.
     *
     * @param error the error
     */
    public LoginLoadingEvent(final LoginRequestException error) {
        super();
        // Error events always carry type "login_error", even if the error passed in is null.
        this.eventType = "login_error";
        this.error = error;
    }
}

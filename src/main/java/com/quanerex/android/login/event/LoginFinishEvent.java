package com.quanerex.android.login.event;

/**
 * Holds only an event type string, stored as given with no null check.
 */
public final class LoginFinishEvent {

    /**
     * The Event type.
     */
    public final String eventType;

    /**
     * Instantiates a new Login finish event.
     *
     * @param eventType the event type
     */
    public LoginFinishEvent(final String eventType) {
        super();
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "LoginFinishEvent{"
            + "eventType=" + eventType
            + '}';
    }
}

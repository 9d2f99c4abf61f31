package com.quanerex.android.login.event;

import com.quanerex.android.login.AuthorizationInformation;

public final class TransactionalFinishEvent {

    /**
     * The Event type.
     */
    public final String eventType;

    /**
     * Instantiates a new Transactional finish event.
     */
    public TransactionalFinishEvent(final String grant, final String type, final AuthorizationInformation info) {
        // Only the success type is recorded here. The grant, type and info arguments are not
        // stored.
        eventType = "transactional_success";
    }

    /**
     * Instantiates a new Transactional finish event.
     */
    public TransactionalFinishEvent() {
        // With no arguments, the event marks a cancellation.
        eventType = "transactional_cancelled";
    }

    @Override
    public String toString() {
        return "TransactionalFinishEvent{"
            + "eventType=" + eventType
            + "}";
    }
}

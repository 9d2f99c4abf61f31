/*
 * Immutable event carrying a single event type string, fixed at construction and shown by
 * toString.
 */
package com.quanerex.android.registration.core.events;

public final class ShieldUpdateEvent {
    public final String eventType;

    public ShieldUpdateEvent(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "ShieldUpdateEvent{" +
                "eventType='" + eventType + '\'' +
                '}';
    }
}

/*
 * Marker event with no state; its toString always reports the login_success event type.
 */
package com.quanerex.android.registration.core.events;

public final class RegisterFinishEvent {

    @Override
    public String toString() {
        return "RegisterFinishEvent{" +
                "eventType='login_success'" +
                '}';
    }
}

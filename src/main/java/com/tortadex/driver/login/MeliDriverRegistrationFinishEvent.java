/*
 * Event object that carries a single, mutable string payload.
 */
package com.tortadex.driver.login;

public final class MeliDriverRegistrationFinishEvent {
    public String payload;

    public MeliDriverRegistrationFinishEvent(String payload) {
        this.payload = payload;
    }
}

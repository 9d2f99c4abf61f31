/*
 * Immutable event holding one string; on receipt the signature presenter marks the screen touched
 * and forwards the value to components.
 */
package com.tortadex.driver.step.signature.model;

public final class OnTouchEvent {
    public final String value;

    public OnTouchEvent(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "OnTouchEvent{" +
                "value='" + value + '\'' +
                '}';
    }
}

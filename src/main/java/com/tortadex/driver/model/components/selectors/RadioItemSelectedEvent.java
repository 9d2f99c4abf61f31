/*
 * Holds one final string value set at construction; toString shows it as
 * RadioItemSelectedEvent{value='x'}.
 */
package com.tortadex.driver.model.components.selectors;


public final class RadioItemSelectedEvent {
    public final String value;

    public RadioItemSelectedEvent(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return new StringBuilder("RadioItemSelectedEvent{value='").append(this.value).append('\'').append('}').toString();
    }
}

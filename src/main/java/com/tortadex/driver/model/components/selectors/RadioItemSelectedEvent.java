package com.tortadex.driver.model.components.selectors;

import android.support.v4.media.c;

/**
 * Final class with a final field, so the value is fixed once the object is built and may be null.
 */
public final class RadioItemSelectedEvent {
    public final String value;

    public RadioItemSelectedEvent(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return c.q(c.u("RadioItemSelectedEvent{value='"), this.value, '\'', '}');
    }
}

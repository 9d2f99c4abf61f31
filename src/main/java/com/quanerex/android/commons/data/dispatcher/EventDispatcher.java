package com.quanerex.android.commons.data.dispatcher;

/** The {@link DataDispatcher} under the name its callers use. */
public final class EventDispatcher extends DataDispatcher {

    private EventDispatcher() {
    }
}

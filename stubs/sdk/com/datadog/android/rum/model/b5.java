// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): an event handed to the log event mapper. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonObject;

public final class b5 {
    public static final Companion s = new Companion();

    public x4 g;

    public static final class Companion {
        /** Reads a stored view event: the url of its view. */
        public b5 w(final JsonObject json) {
            final b5 event = new b5();
            event.g = new x4();
            event.g.d = f0.url(json.getAsJsonObject("view"));
            return event;
        }
    }
}

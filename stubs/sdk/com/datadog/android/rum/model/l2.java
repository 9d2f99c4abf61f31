// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a RUM action event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonObject;

public final class l2 {
    public static final Companion s = new Companion();

    public j2 g;

    public static final class Companion {
        /** Reads a stored long task event: the url of its view. */
        public l2 d0(final JsonObject json) {
            final l2 event = new l2();
            event.g = new j2();
            event.g.d = f0.url(json.getAsJsonObject("view"));
            return event;
        }
    }
}

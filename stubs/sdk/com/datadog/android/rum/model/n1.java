// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a RUM resource event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonObject;

public final class n1 {
    public static final Companion t = new Companion();

    public u0 r;
    public l1 g;

    public static final class Companion {
        /** Reads a stored error event: its message, the url of the resource it names, and the url of its view. */
        public n1 t(final JsonObject json) {
            final n1 event = new n1();
            final JsonObject error = json.getAsJsonObject("error");
            event.r = new u0();
            event.r.b = error.has("message") ? error.get("message").getAsString() : null;
            if (error.has("resource")) {
                event.r.k = new g1();
                event.r.k.c_2 = f0.url(error.getAsJsonObject("resource"));
            }
            event.g = new l1();
            event.g.d = f0.url(json.getAsJsonObject("view"));
            return event;
        }
    }
}

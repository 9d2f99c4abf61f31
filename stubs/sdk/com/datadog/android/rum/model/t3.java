// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a RUM error event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonObject;

public final class t3 {
    public static final Companion s = new Companion();

    public i3 r;
    public r3 g;

    public static final class Companion {
        /** Reads a stored resource event: the urls of its resource and view. */
        public t3 f0(final JsonObject json) {
            final t3 event = new t3();
            event.r = new i3();
            event.r.d = f0.url(json.getAsJsonObject("resource"));
            event.g = new r3(null, null, f0.url(json.getAsJsonObject("view")), null);
            return event;
        }
    }
}

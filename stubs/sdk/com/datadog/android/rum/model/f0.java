// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the view part of a RUM view event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonObject;

public final class f0 {
    public static final Companion f = new Companion();

    public String d;

    public static final class Companion {
        /** Reads the view part of an event: its url. */
        public f0 T(final JsonObject json) {
            final f0 view = new f0();
            view.d = url(json);
            return view;
        }
    }

    /** The "url" member of a JSON object, or null when absent. */
    static String url(final JsonObject json) {
        return json != null && json.has("url") ? json.get("url").getAsString() : null;
    }
}

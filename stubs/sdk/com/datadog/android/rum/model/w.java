// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the operating system part of a RUM event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonObject;

public final class w {
    public static final Companion d = new Companion();

    /** The JSON the part was read from. */
    public final JsonObject json;

    public w(final JsonObject json) {
        this.json = json;
    }

    public static final class Companion {
        /** Reads the part from its JSON object. */
        public w k(final JsonObject json) {
            return new w(json);
        }
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the connectivity part of a RUM event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonObject;

public final class i {
    public static final Companion d = new Companion();

    /** The JSON the part was read from. */
    public final JsonObject json;

    public i(final JsonObject json) {
        this.json = json;
    }

    public static final class Companion {
        /** Reads the part from its JSON object. */
        public i i(final JsonObject json) {
            return new i(json);
        }
    }
}

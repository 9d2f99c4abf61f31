// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the user part of a RUM event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonObject;

public final class e0 {
    public static final Companion e_2 = new Companion();

    /** The JSON the part was read from. */
    public final JsonObject json;

    public e0(final JsonObject json) {
        this.json = json;
    }

    public static final class Companion {
        /** Reads the part from its JSON object. */
        public e0 y(final JsonObject json) {
            return new e0(json);
        }
    }
}

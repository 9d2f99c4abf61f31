// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the action part of a telemetry event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.telemetry.model;

import com.google.gson.JsonObject;

public final class s {
    public static final Companion b = new Companion();

    /** The JSON the part was read from. */
    public final JsonObject json;

    public s(final JsonObject json) {
        this.json = json;
    }

    public static final class Companion {
        /** Reads the part from its JSON object. */
        public s C(final JsonObject json) {
            return new s(json);
        }
    }
}

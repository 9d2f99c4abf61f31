// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a telemetry debug event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.telemetry.model;

import com.google.gson.JsonObject;

public final class r {
    public static final Companion m = new Companion();

    /** The JSON the part was read from. */
    public final JsonObject json;

    public r(final JsonObject json) {
        this.json = json;
    }

    public static final class Companion {
        /** Reads the part from its JSON object. */
        public r o(final JsonObject json) {
            return new r(json);
        }
    }
}

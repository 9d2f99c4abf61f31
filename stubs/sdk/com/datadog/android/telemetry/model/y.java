// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the view part of a telemetry event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.telemetry.model;

import com.google.gson.JsonObject;

public final class y {
    public static final Companion b = new Companion();

    /** The JSON the part was read from. */
    public final JsonObject json;

    public y(final JsonObject json) {
        this.json = json;
    }

    public static final class Companion {
        /** Reads the part from its JSON object. */
        public y E(final JsonObject json) {
            return new y(json);
        }
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the error part of a telemetry error event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.telemetry.model;

import com.google.gson.JsonObject;

public final class u {
    public static final Companion c_2 = new Companion();

    /** The JSON the part was read from. */
    public final JsonObject json;

    public u(final JsonObject json) {
        this.json = json;
    }

    public static final class Companion {
        /** Reads the part from its JSON object. */
        public u D(final JsonObject json) {
            return new u(json);
        }
    }
}

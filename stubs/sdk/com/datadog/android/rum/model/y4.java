// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the session of a RUM view event, read from its JSON. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class y4 {

    public static final Parser f = new Parser();

    public final String a;
    /** The session type: user, synthetics or ci_test. */
    public final String b;
    public final Boolean c;

    public y4(String id, String type, Boolean hasReplay) {
        a = id;
        b = type;
        c = hasReplay;
    }

    public static final class Parser {
        /** Reads id and type (required) and has_replay. */
        public y4 z(JsonObject json) {
            try {
                JsonElement hasReplay = json.get("has_replay");
                return new y4(json.get("id").getAsString(), json.get("type").getAsString(),
                        hasReplay == null ? null : hasReplay.getAsBoolean());
            } catch (IllegalStateException | NumberFormatException | NullPointerException e) {
                throw new JsonParseException("Unable to parse json into type Session", e);
            }
        }
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the internal _dd part of a RUM view event, read from its JSON. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class c4 {

    public static final Parser d = new Parser();

    public final long a;
    public final long b;
    /** The session plan (1 or 2), when given. */
    public final Number c;

    public c4(long formatVersion, long documentVersion, Number plan) {
        a = formatVersion;
        b = documentVersion;
        c = plan;
    }

    public static final class Parser {
        /** format_version is always 2; document_version is required. */
        public c4 u(JsonObject json) {
            try {
                JsonElement session = json.get("session");
                JsonElement plan = session == null ? null : session.getAsJsonObject().get("plan");
                return new c4(2L, json.get("document_version").getAsLong(), plan == null ? null : plan.getAsNumber());
            } catch (IllegalStateException | NumberFormatException | NullPointerException e) {
                throw new JsonParseException("Unable to parse json into type Dd", e);
            }
        }
    }
}

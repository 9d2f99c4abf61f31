// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the synthetics test of a RUM view event, read from its JSON. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class v4 {

    public static final Parser d = new Parser();

    public final String a;
    public final String b;
    public final Boolean c;

    public v4(String testId, String resultId, Boolean injected) {
        a = testId;
        b = resultId;
        c = injected;
    }

    public static final class Parser {
        public v4 y(JsonObject json) {
            try {
                JsonElement injected = json.get("injected");
                return new v4(json.get("test_id").getAsString(), json.get("result_id").getAsString(),
                        injected == null ? null : injected.getAsBoolean());
            } catch (IllegalStateException | NumberFormatException | NullPointerException e) {
                throw new JsonParseException("Unable to parse json into type Synthetics", e);
            }
        }
    }
}

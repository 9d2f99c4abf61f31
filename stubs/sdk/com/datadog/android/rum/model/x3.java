// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the CI test of a RUM view event, read from its JSON. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class x3 {

    public static final Parser b = new Parser();

    public final String a;

    public x3(String testExecutionId) {
        a = testExecutionId;
    }

    public static final class Parser {
        public x3 s(JsonObject json) {
            try {
                return new x3(json.get("test_execution_id").getAsString());
            } catch (IllegalStateException | NumberFormatException | NullPointerException e) {
                throw new JsonParseException("Unable to parse json into type CiTest", e);
            }
        }
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the free-form context of a RUM view event, read from its JSON. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.LinkedHashMap;
import java.util.Map;

public final class z3 {

    public static final Parser b = new Parser();

    public final Map<String, Object> a;

    public z3(Map<String, Object> additionalProperties) {
        a = additionalProperties;
    }

    public static final class Parser {
        /** Every key becomes an additional property. */
        public z3 t(JsonObject json) {
            try {
                Map<String, Object> properties = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
                return new z3(properties);
            } catch (IllegalStateException | NumberFormatException | NullPointerException e) {
                throw new JsonParseException("Unable to parse json into type Context", e);
            }
        }
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the device of a RUM view event, read from its JSON. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class e4 {

    public static final Parser f = new Parser();

    /** mobile, tablet, tv, desktop, gaming_console, bot or other. */
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;

    public e4(String type, String name, String model, String brand, String architecture) {
        a = type;
        b = name;
        c = model;
        d = brand;
        e = architecture;
    }

    public static final class Parser {
        public e4 l(JsonObject json) {
            try {
                return new e4(json.get("type").getAsString(), optString(json, "name"), optString(json, "model"),
                        optString(json, "brand"), optString(json, "architecture"));
            } catch (IllegalStateException | NumberFormatException | NullPointerException e) {
                throw new JsonParseException("Unable to parse json into type Device", e);
            }
        }

        private static String optString(JsonObject json, String key) {
            JsonElement element = json.get(key);
            return element == null ? null : element.getAsString();
        }
    }
}

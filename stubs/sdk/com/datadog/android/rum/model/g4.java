// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the display of a RUM view event, read from its JSON. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class g4 {

    public static final Parser b = new Parser();

    public final s3 a;

    public g4(s3 viewport) {
        a = viewport;
    }

    public static final class Parser {
        public g4 v(JsonObject json) {
            try {
                JsonElement viewport = json.get("viewport");
                if (viewport == null) {
                    return new g4(null);
                }
                JsonObject size = viewport.getAsJsonObject();
                return new g4(new s3(size.get("width").getAsNumber(), size.get("height").getAsNumber()));
            } catch (IllegalStateException | NumberFormatException | NullPointerException e) {
                throw new JsonParseException("Unable to parse json into type Display", e);
            }
        }
    }
}

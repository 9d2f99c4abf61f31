// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the connectivity of a RUM view event, read from its JSON. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public final class y3 {

    public static final Parser d = new Parser();

    /** connected, not_connected or maybe. */
    public final String a;
    /** The network interfaces, such as wifi or cellular. */
    public final List<String> b;
    /** The cellular technology, when known. */
    public final String c;

    public y3(String status, List<String> interfaces, String technology) {
        a = status;
        b = interfaces;
        c = technology;
    }

    public static final class Parser {
        public y3 i(JsonObject json) {
            try {
                List<String> interfaces = new ArrayList<>();
                for (JsonElement element : json.get("interfaces").getAsJsonArray()) {
                    interfaces.add(element.getAsString());
                }
                JsonElement cellular = json.get("cellular");
                JsonElement technology = cellular == null ? null : cellular.getAsJsonObject().get("technology");
                return new y3(json.get("status").getAsString(), interfaces,
                        technology == null ? null : technology.getAsString());
            } catch (IllegalStateException | NumberFormatException | NullPointerException e) {
                throw new JsonParseException("Unable to parse json into type Connectivity", e);
            }
        }
    }
}

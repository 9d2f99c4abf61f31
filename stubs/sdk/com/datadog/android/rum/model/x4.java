// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the view part of a RUM view event, read from its JSON. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class x4 {

    public static final Parser L = new Parser();

    public final String id;
    public final String referrer;
    /** The view URL, which the log event mapper rewrites. */
    public String d;
    public final String name;

    public x4(String id, String referrer, String url, String name) {
        this.id = id;
        this.referrer = referrer;
        this.d = url;
        this.name = name;
    }

    public static final class Parser {
        /** Reads id and url (required), referrer and name. */
        public x4 n(JsonObject json) {
            try {
                JsonElement referrer = json.get("referrer");
                JsonElement name = json.get("name");
                return new x4(json.get("id").getAsString(), referrer == null ? null : referrer.getAsString(),
                        json.get("url").getAsString(), name == null ? null : name.getAsString());
            } catch (IllegalStateException | NumberFormatException | NullPointerException e) {
                throw new JsonParseException("Unable to parse json into type View", e);
            }
        }
    }
}

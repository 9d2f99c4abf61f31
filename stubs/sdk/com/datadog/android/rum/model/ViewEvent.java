// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the RUM view event's source. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import com.google.gson.JsonParseException;

public final class ViewEvent {

    private ViewEvent() {
    }

    /** Where the event comes from. */
    public enum Source {
        ANDROID("android"), IOS("ios"), BROWSER("browser"), REACT_NATIVE("react-native"), FLUTTER("flutter"),
        ROKU("roku");

        public final String jsonValue;

        Source(String jsonValue) {
            this.jsonValue = jsonValue;
        }

        /** The source whose JSON value is given. */
        public static Source fromJson(String jsonString) {
            for (Source source : values()) {
                if (source.jsonValue.equals(jsonString)) {
                    return source;
                }
            }
            throw new JsonParseException("Unknown source: " + jsonString);
        }
    }
}

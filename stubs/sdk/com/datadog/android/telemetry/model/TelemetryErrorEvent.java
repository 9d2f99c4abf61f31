// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): where a telemetry error event comes from (the source names of the SDK). A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.telemetry.model;

public final class TelemetryErrorEvent {

    private TelemetryErrorEvent() {
    }

    public enum Source {
        ANDROID("android"),
        IOS("ios"),
        BROWSER("browser"),
        FLUTTER("flutter"),
        REACT_NATIVE("react-native");

        public final String jsonValue;

        Source(final String jsonValue) {
            this.jsonValue = jsonValue;
        }

        public static final class Companion {
            private Companion() {
            }

            /** The source named {@code jsonString}; an unknown name throws NoSuchElementException. */
            public static Source a(final String jsonString) {
                for (final Source source : values()) {
                    if (source.jsonValue.equals(jsonString)) {
                        return source;
                    }
                }
                throw new java.util.NoSuchElementException("Array contains no element matching the predicate.");
            }
        }
    }
}

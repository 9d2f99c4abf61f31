// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the application part of a telemetry event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.telemetry.model;

public final class t {
    public final String id;

    public t(final String id) {
        this.id = id;
    }
}

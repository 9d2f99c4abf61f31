// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the telemetry part of a telemetry error event: its message and error. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.telemetry.model;

public final class x {
    public final String message;
    public final u error;

    public x(final String message, final u error) {
        this.message = message;
        this.error = error;
    }
}

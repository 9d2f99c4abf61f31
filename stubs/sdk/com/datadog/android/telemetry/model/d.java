// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the internal (_dd) part of a telemetry event: the format version. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.telemetry.model;

public final class d {
    public final int formatVersion;

    public d(final int formatVersion) {
        this.formatVersion = formatVersion;
    }
}

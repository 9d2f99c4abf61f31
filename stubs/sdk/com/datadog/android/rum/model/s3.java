// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the viewport of a RUM event's display. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

public final class s3 {
    public final Number a;
    public final Number b;

    /** Width and height of the viewport. */
    public s3(Number width, Number height) {
        a = width;
        b = height;
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the RUM feature of an SDK core, set up from the RUM configuration. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.internal;

import com.datadog.android.core.configuration.f;

public final class RumFeature {
    /** Sampling rate of sessions, in percent. */
    public final float f;
    /** Whether events outside any view are kept. */
    public final boolean i;
    /** Whether frustration signals are tracked. */
    public final boolean j;
    /** Where the monitor writes its events. */
    public final Object d;
    /** Sampling rates of telemetry and of telemetry configuration events, in percent. */
    public final float g;
    public final float h;
    /** Vital monitors (CPU, memory, frame rate). */
    public final Object n;
    public final Object o;
    public final Object p;

    public RumFeature(final f config) {
        this.f = config.b;
        this.i = config.h;
        this.j = false;
        this.d = new java.util.ArrayList<Object>();
        this.g = config.c;
        this.h = config.c;
        this.n = null;
        this.o = null;
        this.p = null;
    }
}

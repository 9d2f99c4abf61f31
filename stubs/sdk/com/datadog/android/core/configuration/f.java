// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the RUM feature configuration. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.core.configuration;

public final class f {
    public final String a;
    public final float b;
    public final float c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final boolean h;

    public f(final String endpointUrl, final float samplingRate, final float telemetrySamplingRate,
             final Object userActionTrackingStrategy, final Object viewTrackingStrategy,
             final Object longTaskTrackingStrategy, final Object rumEventMapper,
             final boolean backgroundEventTracking) {
        this.a = endpointUrl;
        this.b = samplingRate;
        this.c = telemetrySamplingRate;
        this.d = userActionTrackingStrategy;
        this.e = viewTrackingStrategy;
        this.f = longTaskTrackingStrategy;
        this.g = rumEventMapper;
        this.h = backgroundEventTracking;
    }

    /**
     * A copy of {@code source}: each value whose bit is clear in {@code defaults} (bit 0 for the
     * endpoint, bit 1 for the sampling rate, ... bit 7 for background tracking) is replaced by the
     * given one, the others are kept.
     */
    public static f q0(final f source, final String endpointUrl, final float samplingRate,
                       final float telemetrySamplingRate, final Object userActionTrackingStrategy,
                       final Object viewTrackingStrategy, final Object longTaskTrackingStrategy,
                       final Object rumEventMapper, final boolean backgroundEventTracking, final int defaults) {
        return new f(
            (defaults & 1) == 0 ? endpointUrl : source.a,
            (defaults & 2) == 0 ? samplingRate : source.b,
            (defaults & 4) == 0 ? telemetrySamplingRate : source.c,
            (defaults & 8) == 0 ? userActionTrackingStrategy : source.d,
            (defaults & 16) == 0 ? viewTrackingStrategy : source.e,
            (defaults & 32) == 0 ? longTaskTrackingStrategy : source.f,
            (defaults & 64) == 0 ? rumEventMapper : source.g,
            (defaults & 128) == 0 ? backgroundEventTracking : source.h);
    }
}

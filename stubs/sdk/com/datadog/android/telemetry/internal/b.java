// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the handler of the SDK telemetry, with its samplers. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.telemetry.internal;

public final class b {
    public final Object a;
    public final Object b;
    public final Object c;

    public b(final Object sdkCore, final Object eventSampler, final Object configurationSampler) {
        this.a = sdkCore;
        this.b = eventSampler;
        this.c = configurationSampler;
    }
}

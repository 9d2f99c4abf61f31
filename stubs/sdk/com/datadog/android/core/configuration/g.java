// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the traces feature configuration. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.core.configuration;

public final class g {
    public final String B;
    public final Object C;
    public final Object D;

    public g(final String endpointUrl, final Object plugins, final Object spanEventMapper) {
        this.B = endpointUrl;
        this.C = plugins;
        this.D = spanEventMapper;
    }
}

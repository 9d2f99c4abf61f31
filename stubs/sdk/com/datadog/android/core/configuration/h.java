// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the configuration the SDK core is created with; a feature without configuration is off. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.core.configuration;

import java.util.Map;

public final class h {
    public final c a;
    public final e b;
    public final g c;
    public final d d;
    public final f e;
    public final Map<String, Object> f;

    public h(final c coreConfig, final e logsConfig, final g tracesConfig, final d crashReportConfig,
             final f rumConfig, final Map<String, Object> additionalConfig) {
        this.a = coreConfig;
        this.b = logsConfig;
        this.c = tracesConfig;
        this.d = crashReportConfig;
        this.e = rumConfig;
        this.f = additionalConfig;
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a telemetry error event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.telemetry.model;

import java.util.List;

public final class z {
    public final d dd;
    public final long date;
    public final String service;
    public final TelemetryErrorEvent.Source source;
    public final String version;
    public final t application;
    public final v session;
    public final y view;
    public final s action;
    public final List<String> experimentalFeatures;
    public final x telemetry;

    public z(final d dd, final long date, final String service, final TelemetryErrorEvent.Source source,
             final String version, final t application, final v session, final y view, final s action,
             final List<String> experimentalFeatures, final x telemetry) {
        this.dd = dd;
        this.date = date;
        this.service = service;
        this.source = source;
        this.version = version;
        this.application = application;
        this.session = session;
        this.view = view;
        this.action = action;
        this.experimentalFeatures = experimentalFeatures;
        this.telemetry = telemetry;
    }
}

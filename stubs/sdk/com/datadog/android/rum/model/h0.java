// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a RUM action event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

public final class h0 {
    public final long date;
    public final f application;
    public final String service;
    public final String version;
    public final d session;
    public final ActionEvent.Source source;
    public f0 g;
    public final e0 usr;
    public final i connectivity;
    public final r display;
    public final c0 synthetics;
    public final h ciTest;
    public final w os;
    public final p device;
    public final l dd;
    public final j context;
    public final a action;

    public h0(final long date, final f application, final String service, final String version, final d session,
              final ActionEvent.Source source, final f0 view, final e0 usr, final i connectivity, final r display,
              final c0 synthetics, final h ciTest, final w os, final p device, final l dd, final j context,
              final a action) {
        this.date = date;
        this.application = application;
        this.service = service;
        this.version = version;
        this.session = session;
        this.source = source;
        this.g = view;
        this.usr = usr;
        this.connectivity = connectivity;
        this.display = display;
        this.synthetics = synthetics;
        this.ciTest = ciTest;
        this.os = os;
        this.device = device;
        this.dd = dd;
        this.context = context;
        this.action = action;
    }
}

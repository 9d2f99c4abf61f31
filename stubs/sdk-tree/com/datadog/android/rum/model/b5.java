// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a RUM view event, handed to the log event mapper. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

public final class b5 {

    /** The parser of view events from their JSON (its w). */
    public static final androidx.window.core.a s = new androidx.window.core.a();

    public final long a;
    public final v3 b;
    public final String c;
    public final String d;
    public final y4 e;
    public final ViewEvent.Source f;
    public x4 g;
    public final w4 h;
    public final y3 i;
    public final g4 j;
    public final v4 k;
    public final x3 l;
    public final p4 m;
    public final e4 n;
    public final c4 o;
    public final z3 p;
    public final z3 q;

    public b5(long date, v3 application, String service, String version, y4 session, ViewEvent.Source source,
              x4 view, w4 usr, y3 connectivity, g4 display, v4 synthetics, x3 ciTest, p4 os, e4 device, c4 dd,
              z3 context, z3 featureFlags) {
        a = date;
        b = application;
        c = service;
        d = version;
        e = session;
        f = source;
        g = view;
        h = usr;
        i = connectivity;
        j = display;
        k = synthetics;
        l = ciTest;
        m = os;
        n = device;
        o = dd;
        p = context;
        q = featureFlags;
    }
}

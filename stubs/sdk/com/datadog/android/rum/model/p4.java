// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the operating system of a RUM event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

public final class p4 {
    public final String a;
    public final String b;
    public final String c;

    public p4(String name, String version, String versionMajor) {
        a = name;
        b = version;
        c = versionMajor;
    }
}

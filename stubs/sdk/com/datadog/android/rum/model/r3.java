// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the view part of a RUM error event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

public final class r3 {
    public final String id;
    public final String referrer;
    /** The view URL, which the event mappers rewrite. */
    public String d;
    public final String name;

    public r3(String id, String referrer, String url, String name) {
        this.id = id;
        this.referrer = referrer;
        this.d = url;
        this.name = name;
    }
}

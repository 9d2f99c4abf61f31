// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the credentials of the app at Datadog. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.core.configuration;

public final class i {
    public final String a;
    public final String b;
    public final String c;
    public final String d;

    public i(final String clientToken, final String envName, final String variant, final String rumApplicationId) {
        this.a = clientToken;
        this.b = envName;
        this.c = variant;
        this.d = rumApplicationId;
    }
}

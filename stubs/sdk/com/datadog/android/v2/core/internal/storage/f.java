// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a storage setting built with its value (the login module keeps one).
// A monitoring service: it keeps what it is given and sends nothing.
package com.datadog.android.v2.core.internal.storage;

public final class f {

    public final int a;

    public f(final int a) {
        this.a = a;
    }
}

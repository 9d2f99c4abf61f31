// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a provider of the attributes a user action on a view carries.
// A monitoring service: it records nothing and sends nothing.
package com.datadog.android.rum.internal.tracking;

public class c {
    public c() {
    }
}

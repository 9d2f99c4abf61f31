// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the keep-alive event the RUM monitor sends itself while no other
// event arrives, so the current session stays open.
package com.datadog.android.rum.internal.domain.scope;

public final class n {

    /** When the event was made, in milliseconds since the epoch. */
    public final long timestamp = System.currentTimeMillis();
}

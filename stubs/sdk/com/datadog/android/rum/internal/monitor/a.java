// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a RUM monitor that also takes the SDK's own internal events. A
// monitoring service: it keeps what it is given where a caller reads it back and sends nothing.
package com.datadog.android.rum.internal.monitor;

import com.datadog.android.core.configuration.h;

public interface a extends com.datadog.android.rum.b {

    /** Takes the configuration the SDK was set up with (its configuration telemetry). */
    void x(h configuration);
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the global RUM monitor registry. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum;

import java.util.concurrent.atomic.AtomicBoolean;

public final class a {

    /** Set once a monitor has been registered. */
    public static final AtomicBoolean c = new AtomicBoolean(false);

    /** The registered monitor; null until one is registered. */
    public static b d;

    private a() {
    }
}

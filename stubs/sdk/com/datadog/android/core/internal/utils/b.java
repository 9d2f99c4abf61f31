// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the holder of the internal logger of the SDK, which writes to logcat. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.core.internal.utils;

import android.util.Log;

import com.datadog.android.v2.api.InternalLogger;

public final class b {

    public static final InternalLogger a = (level, target, message, throwable) -> {
        if (level == InternalLogger.Level.ERROR) {
            Log.e("Datadog", message, throwable);
        } else {
            Log.w("Datadog", message, throwable);
        }
    };

    private b() {
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the logger builder: its name, whether it also writes to logcat, and its handlers. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.log;

import android.util.Log;

import com.datadog.android.log.internal.logger.d;

import java.util.Map;
import java.util.Set;

public final class a {
    /** The logger name. */
    public String a_2 = "";
    /** Whether messages also go to logcat. */
    public boolean b_3;

    /**
     * The handler that sends to Datadog; with no logs feature in the core it drops every message.
     * The stand-in keeps no messages and sends none.
     */
    public d a(final Object sdkCore, final Object coreContext, final Object logsFeature) {
        return (level, message, throwable, attributes, tags, timestamp) -> {
        };
    }

    /** The handler that writes to logcat under the logger name. */
    public d b(final Object coreContext) {
        final String tag = a_2;
        return (level, message, throwable, attributes, tags, timestamp) ->
            Log.println(level, tag, throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
    }
}

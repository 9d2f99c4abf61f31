// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the internal logger of the SDK (levels and targets of its own messages). A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.v2.api;

public interface InternalLogger {

    enum Level {
        WARN,
        ERROR
    }

    enum Target {
        USER,
        MAINTAINER,
        TELEMETRY
    }

    /** Logs one message of the SDK itself. */
    void a(Level level, Target target, String message, Throwable throwable);

    /** Logs one message of the SDK itself for each of the targets. */
    default void b(Level level, java.util.List<Target> targets, String message, Throwable throwable) {
        for (final Target target : targets) {
            a(level, target, message, throwable);
        }
    }
}

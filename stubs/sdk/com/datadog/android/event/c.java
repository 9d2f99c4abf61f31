// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a mapper that may change a log event before it is written. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.event;

public interface c {
    Object d(Object event);
}

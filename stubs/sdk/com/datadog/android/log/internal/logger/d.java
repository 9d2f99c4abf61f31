// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the handler that a logger hands its messages to. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.log.internal.logger;

import java.util.Map;
import java.util.Set;

public interface d {

    void l(int level, String message, Throwable throwable, Map<String, Object> attributes, Set<String> tags,
           Long timestamp);
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a logger: its handler, the attributes and the tags added to every message. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.log;

import com.datadog.android.log.internal.logger.d;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class b {
    public final d a;
    public final Map<String, Object> b = new LinkedHashMap<>();
    public final Set<String> c = new HashSet<>();

    public b(final d handler) {
        this.a = handler;
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a handler that hands each message to two handlers. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.log.internal.logger;

import java.util.Map;
import java.util.Set;

public final class a implements d {
    public final d a;
    public final d b;

    public a(final d first, final d second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public void l(final int level, final String message, final Throwable throwable,
                  final Map<String, Object> attributes, final Set<String> tags, final Long timestamp) {
        a.l(level, message, throwable, attributes, tags, timestamp);
        b.l(level, message, throwable, attributes, tags, timestamp);
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the context the SDK's features share: n holds each
// feature's context by feature name. A monitoring service: it keeps what it is given and sends nothing.
package com.datadog.android.v2.api.context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class a {
    public final Map<String, Map<String, Object>> n;

    public a(final Map<String, ? extends Map<String, Object>> featuresContext) {
        this.n = Collections.unmodifiableMap(new HashMap<String, Map<String, Object>>(featuresContext));
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the user information attached to what the SDK records. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.v2.api.context;

import java.util.Collections;
import java.util.Map;

public final class g {
    public final String a;
    public final String b;
    public final String c;
    public final Map<String, Object> d;

    public g() {
        this(null, null, null, Collections.<String, Object>emptyMap());
    }

    public g(final String id, final String name, final String email, final Map<String, ?> extraInfo) {
        this.a = id;
        this.b = name;
        this.c = email;
        this.d = Collections.unmodifiableMap(new java.util.HashMap<String, Object>(extraInfo));
    }
}

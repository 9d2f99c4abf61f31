// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the user of a RUM event. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class w4 {

    /** The keys of the user object that are not additional properties. */
    public static final Set<String> f = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("id", "name", "email")));

    public final String a;
    public final String b;
    public final String c;
    public final Map<String, Object> d;

    public w4(String id, String name, String email, Map<String, Object> additionalProperties) {
        a = id;
        b = name;
        c = email;
        d = additionalProperties;
    }
}

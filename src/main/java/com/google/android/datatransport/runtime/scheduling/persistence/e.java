package com.google.android.datatransport.runtime.scheduling.persistence;

import com.quanerex.android.registration.core.deeplink.strategies.ParserStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Small classes of several modules, merged into one class; the int given to the constructor
 * picks the role, documented here.
 * <ul>
 * <li>{@code e(flow, 1)}: the registration deep link's parser for a route that only names its
 * flow (the denounce options, or the request path itself when no route matches): it gives the
 * flow param alone, whatever the path and body.</li>
 * </ul>
 */
public final class e implements ParserStrategy {

    public final Object a;
    public final int b;

    public e(final Object value, final int kind) {
        this.a = value;
        this.b = kind;
    }

    @Override
    public Map parse(final String uri, final String body) {
        final Map<String, String> params = new HashMap<>();
        params.put("flow", (String) a);
        return params;
    }
}

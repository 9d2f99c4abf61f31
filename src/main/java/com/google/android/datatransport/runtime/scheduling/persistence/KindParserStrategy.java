package com.google.android.datatransport.runtime.scheduling.persistence;

import com.quanerex.android.registration.core.deeplink.strategies.ParserStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Small classes of several modules, merged into one class; the int given to the constructor
 * picks the role, documented here.
 * <ul>
 * <li>{@code KindParserStrategy(flow, 1)}: the registration deep link's parser for a route that only names its
 * flow (the denounce options, or the request path itself when no route matches): it gives the
 * flow param alone, whatever the path and body.</li>
 * <li>{@code KindParserStrategy()}: the scanner behaviour's state: {@code a} is the state's name ("idle" until the
 * behaviour sets "ready", "scanning", "stopped" or "failed"); {@link #b()} tells whether scanning may
 * start, {@link #c()} whether it may stop.</li>
 * </ul>
 */
public final class KindParserStrategy implements ParserStrategy {

    public String a;
    public final int kind;

    public KindParserStrategy() {
        this.a = "idle";
        this.kind = 0;
    }

    public KindParserStrategy(final Object value, final int kind) {
        this.a = (String) value;
        this.kind = kind;
    }

    /** The scanner may start from a ready or stopped state. */
    public boolean b() {
        return "ready".equals(a) || "stopped".equals(a);
    }

    /** The scanner may stop only while scanning. */
    public boolean c() {
        return "scanning".equals(a);
    }

    @Override
    public Map parse(final String uri, final String body) {
        final Map<String, String> params = new HashMap<>();
        params.put("flow", a);
        return params;
    }
}

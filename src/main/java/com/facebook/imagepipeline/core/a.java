package com.facebook.imagepipeline.core;

import java.util.Collections;

/**
 * Holder of up to four values. As a log event of app monitoring (LogListener, DatadogLogger):
 * {@link #a} the LogSeverityLevel, {@link #b} the message, {@link #c_2} the throwable or null,
 * {@link #d} the attributes map.
 */
public final class a {
    public Object a;
    public Object b;
    public Object c_2;
    public Object d;

    /**
     * A log event without throwable and without attributes.
     */
    public a(final Object level, final Object message) {
        this(level, message, null, Collections.emptyMap());
    }

    /**
     * A log event with a throwable and without attributes.
     */
    public a(final Object level, final Object message, final Object throwable) {
        this(level, message, throwable, Collections.emptyMap());
    }

    public a(final Object first, final Object second, final Object third, final Object fourth) {
        this.a = first;
        this.b = second;
        this.c_2 = third;
        this.d = fourth;
    }
}

/*
 * Provides one logger for the whole process. The message methods b, c, f and h format their
 * arguments in the English locale, and the plain methods a, e and g check the wrapper, but only
 * while enabled is true. Every PerfLogger shares the same wrapper, the cached instance of b.
 */
package com.google.firebase.perf.logging;

import java.util.Locale;
import java.util.Objects;

/**
 * Logger singleton. Every message is dropped unless enabled is true, and enabled starts false.
 */
public final class PerfLogger {
    public static volatile PerfLogger instance;
    public boolean enabled;
    public final b logWrapper;

    public PerfLogger() {
        this.enabled = false;
        b logWrapper;
        // Locking on b's class keeps two constructors that run at the same time from each creating
        // a cached instance. The first one creates it, and later ones reuse it.
        synchronized (b.class) {
            if (b.cachedInstance == null) {
                b.cachedInstance = new b();
            }
            logWrapper = b.cachedInstance;
        }
        this.logWrapper = logWrapper;
    }

    /**
     * Double-checked lazy init; the field is volatile, so other threads never see a half-built instance.
     */
    public static PerfLogger getInstance() {
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    public final void b(String format, Object... msgParams) {
        if (enabled) {
            b logWrapper = this.logWrapper;
            // A format that does not match msgParams throws IllegalFormatException here, but only
            // while enabled is true. While it is false, the format is never checked.
            String.format(Locale.ENGLISH, format, msgParams);
            Objects.requireNonNull(logWrapper);
        }
    }

    public final void c(String format, Object... msgParams) {
        if (enabled) {
            b logWrapper = this.logWrapper;
            String.format(Locale.ENGLISH, format, msgParams);
            Objects.requireNonNull(logWrapper);
        }
    }

    public final void f(String format, Object... msgParams) {
        if (enabled) {
            b logWrapper = this.logWrapper;
            String.format(Locale.ENGLISH, format, msgParams);
            Objects.requireNonNull(logWrapper);
        }
    }

    public final void h(String format, Object... msgParams) {
        if (enabled) {
            b logWrapper = this.logWrapper;
            String.format(Locale.ENGLISH, format, msgParams);
            Objects.requireNonNull(logWrapper);
        }
    }

    public final void a() {
        if (enabled) {
            Objects.requireNonNull(logWrapper);
        }
    }

    public final void e() {
        if (enabled) {
            Objects.requireNonNull(logWrapper);
        }
    }

    public final void g() {
        if (enabled) {
            Objects.requireNonNull(logWrapper);
        }
    }
}

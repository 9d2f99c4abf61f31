package com.google.firebase.perf.logging;

import java.util.Locale;
import java.util.Objects;

/**
 * Logger singleton. Every message is dropped unless b_3 is true, and b_3 starts false.
 */
public final class a {
    public static volatile a c;
    public boolean b_3;
    public final b a;

    public a() {
        this.b_3 = false;
        b logWrapper;
        // Locking on b.class makes every instance share one b, even when several are constructed
        // concurrently.
        synchronized (b.class) {
            if (b.cachedInstance == null) {
                b.cachedInstance = new b();
            }
            logWrapper = b.cachedInstance;
        }
        this.a = logWrapper;
    }

    /**
     * Double-checked lazy init; c is volatile, so other threads never see a half-built instance.
     */
    public static a d() {
        if (c == null) {
            synchronized (a.class) {
                if (c == null) {
                    c = new a();
                }
            }
        }
        return c;
    }

    public final void b(String format, Object... msgParams) {
        if (b_3) {
            b logWrapper = a;
            // Locale.ENGLISH keeps formatted output independent of the device locale.
            String.format(Locale.ENGLISH, format, msgParams);
            Objects.requireNonNull(logWrapper);
        }
    }

    public final void c(String format, Object... msgParams) {
        if (b_3) {
            b logWrapper = a;
            String.format(Locale.ENGLISH, format, msgParams);
            Objects.requireNonNull(logWrapper);
        }
    }

    public final void f(String format, Object... msgParams) {
        if (b_3) {
            b logWrapper = a;
            String.format(Locale.ENGLISH, format, msgParams);
            Objects.requireNonNull(logWrapper);
        }
    }

    public final void h(String format, Object... msgParams) {
        if (b_3) {
            b logWrapper = a;
            String.format(Locale.ENGLISH, format, msgParams);
            Objects.requireNonNull(logWrapper);
        }
    }

    public final void a() {
        if (b_3) {
            Objects.requireNonNull(a);
        }
    }

    public final void e() {
        if (b_3) {
            Objects.requireNonNull(a);
        }
    }

    public final void g() {
        if (b_3) {
            Objects.requireNonNull(a);
        }
    }
}

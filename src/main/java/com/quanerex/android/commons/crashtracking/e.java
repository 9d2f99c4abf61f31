package com.quanerex.android.commons.crashtracking;

/**
 * The short form of {@link CrashTracker}.
 */
public final class e {

    private e() {
    }

    /** Reports the exception. */
    public static void c(TrackableException exception) {
        CrashReporter.reportException(exception);
    }

    /** Reports the exception with a context key and value. */
    public static void d(String key, String value, TrackableException exception) {
        CrashReporter.reportWithContext(key, value, exception);
    }
}

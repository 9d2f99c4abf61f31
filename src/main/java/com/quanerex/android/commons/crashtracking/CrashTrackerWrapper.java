package com.quanerex.android.commons.crashtracking;

/**
 * Reports handled exceptions with a context value, through {@link CrashReporter}.
 */
public final class CrashTrackerWrapper {

    private CrashTrackerWrapper() {
    }

    public static void trackExceptionWithContext(String key, String value, TrackableException exception) {
        CrashReporter.reportWithContext(key, value, exception);
    }
}

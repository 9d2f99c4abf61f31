package com.quanerex.android.commons.crashtracking;

import java.util.Map;

/**
 * Reports handled exceptions to crash reporting, through {@link CrashReporter}.
 */
public final class CrashTracker {

    private CrashTracker() {
    }

    /** Reports the exception; a null exception is ignored. */
    public static void trackException(TrackableException exception) {
        CrashReporter.trackException(exception);
    }

    public static void trackException(String key, String value, TrackableException exception) {
        CrashReporter.reportWithContext(key, value, exception);
    }

    public static void trackExceptionWithData(Map<String, String> data, TrackableException exception) {
        CrashReporter.reportWithMetadata(data, exception);
    }

    public static void logException(TrackableException exception) {
        CrashReporter.reportException(exception);
    }
}

package com.quanerex.android.commons.logging;

/**
 * The app's log: the levels, and the shortest entry points to {@link Log2}.
 */
public final class Log {

    private Log() {
    }

    /**
     * Log level enum.
     */
    public enum LogLevel {
        /**
         * Verbose.
         */
        VERBOSE,
        /**
         * Debug.
         */
        DEBUG,
        /**
         * Information.
         */
        INFO,
        /**
         * Warning.
         */
        WARNING,
        /**
         * Error.
         */
        ERROR,
        /**
         * No logs.
         */
        NONE;
    }

    public static void log(Object sender) {
        Log2.log(sender);
    }

    public static void e(Object sender) {
        Log2.e(sender);
    }
}

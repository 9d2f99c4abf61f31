package com.quanerex.android.commons.logging;

/**
 * A logger with a current tag: messages go to {@link Log2} under the tag last set.
 */
public final class Logger {

    private static volatile String tag = Logger.class.getSimpleName();

    private Logger() {
    }

    public static boolean isLoggable(Log.LogLevel level) {
        return Log2.isLoggable(level);
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    /** Debug, with the message formatted with the arguments. */
    public static void log(String message, Object... args) {
        Log2.d(tag, message, args);
    }

    public static void warn(Object sender) {
        Log2.warning(sender);
    }

    public static void debug(Object sender) {
        Log2.debug(sender);
    }

    public static void error(Object sender) {
        Log2.error(sender);
    }
}

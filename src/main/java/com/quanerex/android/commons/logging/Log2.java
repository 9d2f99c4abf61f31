package com.quanerex.android.commons.logging;

import java.util.Formatter;
import java.util.IllegalFormatException;

/**
 * Log
 */
public final class Log2 {
    public static Log2 instance;
    public Log.LogLevel logLevel = Log.LogLevel.INFO;
    /** The tag of the module that set up logging last (an echo module sets its name). */
    public static String moduleTag;

    /**
     * The instance is created lazily and without a lock.
     */
    public static boolean isLoggable(Log.LogLevel level) {
        if (instance == null) {
            instance = new Log2();
        }
        // Comparison is by enum ordinal, so the order of Log.LogLevel matters. With the default
        // INFO, VERBOSE and DEBUG are filtered out; with NONE, every level is filtered.
        return level.ordinal() >= instance.logLevel.ordinal();
    }

    public static String format(String format, Object[] args) {
        String message;
        // try-with-resources closes the Formatter on both paths.
        try (Formatter formatter = new Formatter()) {
            message = formatter.format(format, args).toString();
        } catch (IllegalFormatException | IllegalStateException formatException) {
            // A bad pattern never throws from here. For example, "%s" with no args raises
            // MissingFormatArgumentException, and this fallback text is returned instead.
            message = "Can't display original log message due to an exception: " + formatException.getMessage();
        }
        return message;
    }

    public static String tag(Object obj) {
        String tag;
        // String senders are used as they are; any other sender uses its class's simple name, and
        // a null sender throws NullPointerException.
        if (obj instanceof String) {
            tag = (String) obj;
        } else {
            tag = obj.getClass().getSimpleName();
        }
        int deviceMaxTagLength = 23;
        // The tag is cut to Android's 23-character tag limit. For example, a 30-character class
        // name keeps its first 23 characters.
        if (tag.length() > deviceMaxTagLength) {
            tag = tag.substring(0, deviceMaxTagLength);
        }
        return tag;

    }

    /**
     * Info
     *
     * @param sender sender
     * @param message message
     */
    public static void info(Object sender, String message) {
        // With no args, a message containing "%s" goes to the fallback text, and "%%" becomes "%".
        Object[] args = new Object[0];
        if (isLoggable(Log.LogLevel.INFO)) {
            tag(sender);
            // A null message skips formatting.
            if (message != null) {
                format(message, args);
            }
        }
    }

    /**
     * Error
     *
     * @param sender sender
     * @param message message
     * @param args args
     */
    public static void errorFormat(Object sender, String message, Object... args) {
        if (isLoggable(Log.LogLevel.ERROR)) {
            tag(sender);
            format(message, args);
        }
    }

    /**
     * Warning
     *
     * @param sender sender
     */
    public static void warning(Object sender) {
        if (isLoggable(Log.LogLevel.WARNING)) {
            tag(sender);
        }
    }

    /**
     * Debug
     *
     * @param sender sender
     */
    public static void debug(Object sender) {
        if (isLoggable(Log.LogLevel.DEBUG)) {
            tag(sender);
        }
    }

    /**
     * Verbose
     *
     * @param sender sender
     */
    public static void verbose(Object sender) {
        if (isLoggable(Log.LogLevel.VERBOSE)) {
            tag(sender);
        }
    }

    /**
     * On error
     *
     * @param sender sender
     */
    public static void error(Object sender) {
        if (isLoggable(Log.LogLevel.ERROR)) {
            tag(sender);
        }
    }

    /**
     * On Log error
     *
     * @param sender sender
     */
    public static void logError(Object sender) {
        if (isLoggable(Log.LogLevel.ERROR)) {
            tag(sender);
        }
    }

    /** Debug with a message formatted with the arguments. */
    public static void debug(Object sender, String message, Object... args) {
        d(sender, message, args);
    }

    /** Debug with a formatted message. */
    public static void d(Object sender, String message, Object... args) {
        if (isLoggable(Log.LogLevel.DEBUG)) {
            tag(sender);
            format(message, args);
        }
    }

    /** Info with a message. */
    public static void i(Object sender, String message) {
        info(sender, message);
    }

    /** Debug, under the name most callers use. */
    public static void log(Object sender) {
        debug(sender);
    }

    public static void e(Object sender) {
        error(sender);
    }

    /** Error with a message and its cause. */
    public static void e(Object sender, String message, Throwable cause) {
        if (isLoggable(Log.LogLevel.ERROR)) {
            tag(sender);
            if (message != null) {
                format(message, new Object[0]);
            }
        }
    }

    public static void w(Object sender) {
        warning(sender);
    }

    public static void warn(Object sender) {
        warning(sender);
    }

    public static void report(Object sender) {
        logError(sender);
    }

    public static void logException(Throwable exception) {
        logError(exception);
    }

    /** Logs of the module starting now go under its tag. */
    public static void setTag(String tag) {
        moduleTag = tag;
    }

    /** The tag logged for the sender. */
    public static String forTag(Object sender) {
        return tag(sender);
    }

    /**
     * toString
     *
     * @return the log object's properties
     */
    @Override
    public String toString() {
        return "Log{" +
                "logLevel=" + logLevel +
                '}';
    }
}

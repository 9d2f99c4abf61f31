/*
 * Decides whether a message level passes a minimum level held by a lazily created shared instance.
 * It also builds log tags and formatted messages for the static error helpers.
 */
package com.quanerex.android.commons.utils.logging;

import com.quanerex.android.commons.logging.Log;

import java.util.Formatter;
import java.util.IllegalFormatException;

/**
 * Simple logger that filters messages by {@link Log.LogLevel}.
 */
public final class Logger2 {

    private static final String LOGGER_EXCEPTION_MESSAGE = "Can't display original log message due to an exception: ";

    /**
     * Longer tags are cut, so a 30-character class name keeps its first 23 characters.
     */
    private static final int MAX_TAG_LENGTH = 23;

    /**
     * Created by the first isLoggable call while null. Assigning an instance earlier lets its
     * level apply from the start.
     */
    public static Logger2 instance;

    /**
     * Minimum level at which messages are considered loggable.
     */
    public Log.LogLevel level = Log.LogLevel.INFO;

    public static void logError(final Object caller) {
        if (isLoggable(Log.LogLevel.ERROR)) {
            getTag(caller);
        }
    }

    public static void logErrorWithArgs(final Object caller, final String message, final Object... args) {
        if (isLoggable(Log.LogLevel.ERROR)) {
            getTag(caller);
            formatMessage(message, args);
        }
    }

    /**
     * A bad pattern or an argument mismatch does not throw. The result is then the fixed prefix
     * followed by the exception's message.
     */
    public static String formatMessage(final String message, final Object[] args) {
        try (Formatter formatter = new Formatter()) {
            return formatter.format(message, args).toString();

        } catch (final IllegalFormatException | IllegalStateException ex) {
            return LOGGER_EXCEPTION_MESSAGE + ex.getMessage();
        }
    }

    public static String getTag(final Object caller) {
        // A String caller is used as the tag itself, and any other object supplies its class's
        // simple name.
        final String tagTemp = caller instanceof String ? (String) caller : caller.getClass().getSimpleName();
        return tagTemp.length() > MAX_TAG_LENGTH ? tagTemp.substring(0, MAX_TAG_LENGTH) : tagTemp;
    }

    public static boolean isLoggable(final Log.LogLevel logLevel) {
        if (instance == null) {
            instance = new Logger2();
        }

        // Compares declaration positions: a level passes when it is declared at or after the
        // instance level. With the default INFO, levels declared before INFO are filtered out.
        return logLevel.ordinal() >= instance.level.ordinal();
    }

    @Override
    public String toString() {
        return "Log{" +
                "logLevel=" + level +
                '}';
    }
}

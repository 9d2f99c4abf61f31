package com.quanerex.android.commons.logging;

/**
 * Log level enum.
 */
public enum Log$LogLevel {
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

package com.quanerex.android.commons.utils.logging;

/**
 * A {@link Log$LogLevel} specifies the level of precedence assigned to a log message.
 */
public enum Log$LogLevel {

    VERBOSE,

    DEBUG,

    INFO,

    WARNING,

    ERROR,

    NONE
}

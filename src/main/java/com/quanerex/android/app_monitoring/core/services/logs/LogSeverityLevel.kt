package com.quanerex.android.app_monitoring.core.services.logs

import android.util.Log

/**
 * Severity of a log event; [level] is the android.util.Log priority handed to the log handler.
 */
enum class LogSeverityLevel(val level: Int) {
    DEBUG(Log.DEBUG),
    WARN(Log.WARN),
    ERROR(Log.ERROR)
}

/*
 * Sends each extra key-value pair to CrashReporter as a metadata task under the WEBKIT_EXTRAS tab.
 * When debug logging is on, it logs the pair first.
 */
package com.quanerex.android.mlwebkit.page.trackers.error.wrapper

import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.MetadataTask
import com.quanerex.android.commons.logging.Log.LogLevel
import com.quanerex.android.commons.logging.Logger

/**
 * Implementation of the [ErrorTrackerWrapper] for WebKit. All the attached values will be added to
 * every error event.
 */
internal class WebkitExtrasErrorTracker : ErrorTrackerWrapper {

    override fun addExtra(key: String, value: String) {
        val tag = CrashReporter.TAG
        // The tag and the log line run only at debug level, but the enqueue below runs at every
        // log level.
        if (Logger.isLoggable(LogLevel.DEBUG)) {
            Logger.setTag(tag)
            Logger.log(
                "Tab: %s -> key: %s - value: %s will be added to every error event",
                "WEBKIT_EXTRAS",
                key,
                value
            )
        }
        CrashReporter.enqueue(MetadataTask("WEBKIT_EXTRAS", key, value, 1))
    }
}

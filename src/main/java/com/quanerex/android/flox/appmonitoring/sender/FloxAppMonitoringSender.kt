/*
 * Sends a Flox events or bricks record to app monitoring as a DEBUG log entry with a made-up
 * Throwable and a nested parameter map. The record's class picks the message type, the outer map
 * key and the key of the entries list. Any other AppMonitoringModel subtype throws
 * NoWhenBranchMatchedException before anything is logged.
 */
package com.quanerex.android.flox.appmonitoring.sender

import com.quanerex.android.app_monitoring.core.AppMonitoringCore
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.flox.appmonitoring.model.AppMonitoringModel
import com.quanerex.android.flox.appmonitoring.model.FloxBricksRecord
import com.quanerex.android.flox.appmonitoring.model.FloxEventsRecord

internal class FloxAppMonitoringSender(private val appMonitoreable: AppMonitoringCore) :
    AppMonitoringSender {

    @Suppress("MagicNumber", "TooGenericExceptionThrown")
    override fun send(appMonitoringModel: AppMonitoringModel) {
        val isEvents = appMonitoringModel is FloxEventsRecord
        // The message type is used as the log text and also as the start of the Throwable message.
        val messageType = when (appMonitoringModel) {
            is FloxEventsRecord -> "flox-android - events performed"
            is FloxBricksRecord -> "flox-android - bricks registered"
            else -> throw NoWhenBranchMatchedException()
        }
        val message = "$messageType - fake error to send parameters in the log"

        // For events, the logged map is {"events_performed": {"module": eventType, "events":
        // entries}}, where eventType is the record's module name. Bricks use "bricks_registered"
        // and "bricks" instead.
        appMonitoreable.log(
            com.facebook.imagepipeline.core.Quadruple(
                LogSeverityLevel.DEBUG,
                messageType,
                Throwable(message),
                mapOf(
                    when (appMonitoringModel) {
                        is FloxEventsRecord -> "events_performed"
                        is FloxBricksRecord -> "bricks_registered"
                        else -> throw NoWhenBranchMatchedException()
                    } to mapOf(
                        JSON_KEY_MODULE to appMonitoringModel.eventType,
                        if (isEvents) {
                            JSON_KEY_EVENTS
                        } else {
                            // Only reached for bricks, because any type other than the two records
                            // has already thrown above.
                            when (appMonitoringModel) {
                                is FloxBricksRecord -> JSON_KEY_BRICKS
                                else -> throw NoWhenBranchMatchedException()
                            }
                        } to appMonitoringModel.entries
                    )
                )
            )
        )
    }

    companion object {

        private const val JSON_KEY_MODULE = "module"
        private const val JSON_KEY_EVENTS = "events"
        private const val JSON_KEY_BRICKS = "bricks"
    }
}

/*
 * Stops real-time tracking for the application when a StopRealTimeTracking event arrives; any
 * other event type throws ClassCastException before tracking stops, and step data is ignored.
 */
package com.tortadex.scan.command

import android.app.Application
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.android.rtt.RealTimeTracking
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.scan.model.event.StopRealTimeTracking

class StopRealTimeTrackingCommand(private val application: Application) : StepEventCommand {
    override fun execute(event: StepEvent, stepData: Map<String, Any?>?) {
        (event as StopRealTimeTracking).also {
            val tag = StopRealTimeTrackingCommand::class.simpleName
        }

        RealTimeTracking.stopTracking(application)
    }
}

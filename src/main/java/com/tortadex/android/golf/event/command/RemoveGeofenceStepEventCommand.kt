/*
 * Passes a REMOVE_GEOFENCES step event, unchanged, to the removal callback given at construction.
 */
package com.tortadex.android.golf.event.command

import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.android.golf.event.RemoveGeofenceEvent
import com.tortadex.delta_components.model.event.step.StepEvent

/**
 * Hands a REMOVE_GEOFENCES event to the screen's geofence removal.
 */
class RemoveGeofenceStepEventCommand(
    private val geofenceRemove: (RemoveGeofenceEvent) -> Unit
) : StepEventCommand {

    override fun execute(event: StepEvent, params: Map<String, Any?>?) {
        // The event must be a RemoveGeofenceEvent or the cast throws ClassCastException; params is
        // not used.
        geofenceRemove(event as RemoveGeofenceEvent)
    }
}

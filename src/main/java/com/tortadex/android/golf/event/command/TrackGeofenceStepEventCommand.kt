/*
 * Passes a TRACK_GEOFENCES step event, unchanged, to the tracking callback given at construction.
 */
package com.tortadex.android.golf.event.command

import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.android.golf.event.TrackGeofenceEvent
import com.tortadex.delta_components.model.event.step.StepEvent

/**
 * Hands a TRACK_GEOFENCES event to the screen's geofence tracking.
 */
class TrackGeofenceStepEventCommand(
    private val geofenceTrack: (TrackGeofenceEvent) -> Unit
) : StepEventCommand {

    override fun execute(event: StepEvent, params: Map<String, Any?>?) {
        // The event must be a TrackGeofenceEvent or the cast throws ClassCastException; params is
        // not used.
        geofenceTrack(event as TrackGeofenceEvent)
    }
}

/*
 * Step event of type REMOVE_GEOFENCES carrying the IDs of the geofences to remove.
 */
package com.tortadex.android.golf.event

import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.StepEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * GeofenceService.remove receives this event.
 */
@Model
@StepEventType(eventType = "REMOVE_GEOFENCES")
data class RemoveGeofenceEvent (
    val geofenceIDs: List<String>
): StepEvent("REMOVE_GEOFENCES")

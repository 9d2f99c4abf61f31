/*
 * Declares a serializable START_REAL_TIME_TRACKING step event. It holds tracking settings: IDs,
 * minimum time and distance between updates, sync time and a location priority. Start/stop
 * notification is on by default, and transport details and string metadata are optional.
 */
package com.tortadex.scan.model.event

import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.StepEventType
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@StepEventType(eventType = "START_REAL_TIME_TRACKING")
class StartRealTimeTracking(
    val externalId: String,
    val typeDevice: String,
    val minTimeBetweenUpdates: Long,
    val minDistanceBetweenUpdates: Float,
    val timeToSync: Long,
    val locationPriority: LocationPriority,
    val notifyStartAndStopEvent: Boolean? = true,
    val transportId: String? = null,
    val transportType: String? = null,
    val metadata: Map<String, String>? = null
) : StepEvent("START_REAL_TIME_TRACKING") {

    /**
     * Priority levels the event can request, listed from HIGH_ACCURACY down to NO_POWER.
     */
    @Model
    enum class LocationPriority {
        HIGH_ACCURACY,
        BALANCED_POWER_ACCURACY,
        LOW_POWER,
        NO_POWER
    }
}

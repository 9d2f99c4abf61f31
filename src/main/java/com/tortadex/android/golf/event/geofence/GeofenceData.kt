package com.tortadex.android.golf.event.geofence

import com.google.android.gms.location.Geofence
import com.quanerex.android.commons.serialization.annotations.Model
import com.tortadex.android.bravotracker.TracksDefinition

/**
 * A circular region to watch, radio metres around latitude/longitude, for durationInMinutes. When
 * the device crosses it as trigger says, GeofenceBroadcastReceiver sends track, shows notification
 * and runs event.
 */
@Model
data class GeofenceData(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val radio: Float,
    val durationInMinutes: Long,
    val trigger: Trigger = Trigger.ENTER,
    val track: TracksDefinition? = null,
    val notification: GeofenceNotification? = null,
    val event: Map<String, Any>? = null
) {
    @Model
    enum class Trigger(private val transitionTypes: Int) {
        ENTER(Geofence.GEOFENCE_TRANSITION_ENTER),
        EXIT(Geofence.GEOFENCE_TRANSITION_EXIT),
        DWELL(Geofence.GEOFENCE_TRANSITION_DWELL),
        ENTER_EXIT(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT);

        /**
         * The Geofence transition types this trigger stands for.
         */
        fun get(): Int = transitionTypes
    }
}

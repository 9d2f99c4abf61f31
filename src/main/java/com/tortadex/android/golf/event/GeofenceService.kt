package com.tortadex.android.golf.event

/**
 * Holds the callbacks used to track and remove geofences
 */
data class GeofenceService (
    val track: (TrackGeofenceEvent) -> Unit,
    val remove: (RemoveGeofenceEvent) -> Unit
)

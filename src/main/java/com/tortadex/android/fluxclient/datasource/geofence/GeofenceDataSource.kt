package com.tortadex.android.fluxclient.datasource.geofence

import com.tortadex.android.golf.event.geofence.GeofenceData

/**
 * The geofences a flow module has registered with the location client.
 */
interface GeofenceDataSource {
    fun getGeofences(): List<GeofenceData>

    fun saveGeofences(geofences: List<GeofenceData>)

    fun removeGeofences(ids: List<String>)
}

/**
 * A GeofenceDataSource kept on the device.
 */
interface GeofenceLocalDataSource : GeofenceDataSource

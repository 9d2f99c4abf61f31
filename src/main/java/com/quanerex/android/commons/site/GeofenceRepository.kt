package com.quanerex.android.commons.site

import com.tortadex.android.fluxclient.datasource.geofence.GeofenceDataSource
import com.tortadex.android.golf.event.geofence.GeofenceData

/**
 * The geofences a flow module registered, as its data source keeps them.
 */
class GeofenceRepository(val dataSource: GeofenceDataSource) {

    fun getGeofences(): List<GeofenceData> = dataSource.getGeofences()

    fun removeGeofences(ids: List<String>) = dataSource.removeGeofences(ids)
}

/*
 * Stores the geofences as one list that is read and written whole; removal reads the list, filters
 * out the given ids and writes the rest back.
 */
package com.tortadex.android.fluxclient.datasource.geofence

import com.google.gson.reflect.TypeToken
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.golf.event.geofence.GeofenceData

/**
 * Keeps the geofences as one serialized list under GEOFENCE_PREF_KEY of the module's session
 * storage (moduleName + "SESSION").
 */
class GeofenceDataSourceImpl(val storage: KeyValueStorage) : GeofenceLocalDataSource {

    /**
     * A missing key reads as an empty list, not null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getGeofences(): List<GeofenceData> =
        storage.readValue(KEY, List::class.java, object : TypeToken<List<GeofenceData>>() {}.type)
            as List<GeofenceData>? ?: emptyList()

    override fun saveGeofences(geofences: List<GeofenceData>) {
        storage.save(KEY, geofences)
    }

    override fun removeGeofences(ids: List<String>) {
        // Ids that are not stored are ignored; an empty ids list rewrites the list unchanged.
        saveGeofences(getGeofences().filter { it.id !in ids })
    }

    companion object {
        const val KEY = "GEOFENCE_PREF_KEY"
    }
}

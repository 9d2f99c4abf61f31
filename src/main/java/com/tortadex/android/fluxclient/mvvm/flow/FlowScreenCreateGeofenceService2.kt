package com.tortadex.android.fluxclient.mvvm.flow

import android.content.Context
import com.tortadex.android.fluxclient.configuration.FluxClientDataSourceFragment
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices
import com.tortadex.android.charlie_toolkit.storage.SharedPreferencesStorage
import com.tortadex.android.fluxclient.datasource.geofence.GeofenceDataSourceImpl
import com.tortadex.android.golf.event.RemoveGeofenceEvent
import com.quanerex.android.commons.site.GeofenceRepository

internal class FlowScreenCreateGeofenceService2(
    private val receiver: Any?,
) : (RemoveGeofenceEvent) -> Unit {
    /**
     * Removes the event's geofence IDs from the per-module store first and then from the location
     * client. No permission or emptiness check runs first. The receiver must be a FlowView, or the
     * cast throws.
     */
    override fun invoke(event: RemoveGeofenceEvent) {
        val uiFlow = this.receiver as FlowView
        val host = uiFlow.application
        val geofenceIds = event.geofenceIDs
        val packageName = (uiFlow.configuration.dataSource as FluxClientDataSourceFragment).moduleName
        val geofenceClient: GeofencingClient = LocationServices.getGeofencingClient(host)
        val sharedPreferences = host.getSharedPreferences("${packageName}SESSION", Context.MODE_PRIVATE)
        val sharedPreferencesStorage = SharedPreferencesStorage(sharedPreferences)
        val dataSource = GeofenceDataSourceImpl(sharedPreferencesStorage)
        val storage = GeofenceRepository(dataSource)
        storage.removeGeofences(geofenceIds)
        geofenceClient.removeGeofences(geofenceIds)
    }
}

/*
 * Registers the geofences from a track event for a flow screen. The handler stops when the event
 * is empty or location permission is missing. Otherwise it builds one Play services geofencing
 * request from the event and, when asked, unregisters and forgets stored geofences the event no
 * longer contains. Each event geofence not already stored leads to an addGeofences call with a
 * broadcast PendingIntent aimed at GeofenceBroadcastReceiver. Finally the event's geofences are
 * merged into the stored set, which lives in the moduleName-keyed preferences file that
 * FlowScreenCreateGeofenceService2 also opens to remove geofences.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.fluxclient.configuration.FluxClientDataSourceFragment
import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.tortadex.android.charlie_toolkit.storage.SharedPreferencesStorage
import com.tortadex.android.fluxclient.datasource.geofence.GeofenceDataSourceImpl
import com.tortadex.android.fluxclient.geofence.GeofenceBroadcastReceiver
import com.tortadex.android.golf.event.TrackGeofenceEvent
import com.quanerex.android.commons.logging.Logger
import com.quanerex.android.commons.site.GeofenceRepository
import java.util.Objects
import java.util.concurrent.TimeUnit

internal class FlowScreenCreateGeofenceService1(
    private val receiver: Any?,
) : (TrackGeofenceEvent) -> Unit {
    /**
     * Runs on the caller's thread. The Play services add and remove calls return tasks whose
     * results are never observed here.
     */
    override fun invoke(event: TrackGeofenceEvent) {
        val uiFlow = this.receiver as FlowView
        val host = uiFlow.application
        val geofenceEvents = event.geofences
        // The receiver must be a FlowView, or this cast throws ClassCastException.
        // Its moduleName names the preferences file and the broadcast action.
        val packageName = (uiFlow.configuration.dataSource as FluxClientDataSourceFragment).moduleName
        // When true, stored geofences missing from this event are unregistered and dropped further
        // down.
        val deleteFirst = event.removePrevious
        // Nothing is registered when the event has no geofences or location permission is missing.
        // Android 10 (Q) and later check background location; earlier versions check fine
        // location.
        val wifi = geofenceEvents.isEmpty() ||
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContextCompat.checkSelfPermission(host, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(host, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            }
        if (wifi) {
            geofenceEvents.isEmpty()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContextCompat.checkSelfPermission(host, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                ContextCompat.checkSelfPermission(host, Manifest.permission.ACCESS_FINE_LOCATION)
            }
            Logger.log("onTrackGeofences")
            return
        }
        // The removal handler builds the same file name, so both work on one stored geofence set
        // per module.
        val sharedPreferences = host.getSharedPreferences("${packageName}SESSION", Context.MODE_PRIVATE)
        val sharedPreferencesStorage = SharedPreferencesStorage(sharedPreferences)
        val dataSource = GeofenceDataSourceImpl(sharedPreferencesStorage)
        val storage = GeofenceRepository(dataSource)
        // Each geofence becomes a circular region under its id. durationInMinutes is converted for
        // setExpirationDuration, so 30 minutes becomes 1,800,000 ms.
        val geofenceList = geofenceEvents.map {
            Geofence.Builder()
                .setRequestId(it.id)
                .setCircularRegion(it.latitude, it.longitude, it.radio)
                .setExpirationDuration(TimeUnit.MINUTES.toMillis(it.durationInMinutes))
                .setTransitionTypes(it.trigger.get())
                .build()
        }.toList()
        // INITIAL_TRIGGER_ENTER makes a device already inside a region report an enter transition
        // as soon as the region is added.
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(geofenceList)
            .build()
        val geofenceClient: GeofencingClient = LocationServices.getGeofencingClient(host)
        // This is read before any removal, so the loop below compares against the stored set as it
        // was on entry.
        val geofencesPrev = storage.getGeofences()
        if (deleteFirst) {
            // Worked case: with stored {A, B} and event {B, C}, this gives the ids [A], which are
            // unregistered and removed from storage. Membership uses the geofence type's equality,
            // not only the ids.
            geofencesPrev.filter { it !in geofenceEvents }.map { it.id }.also {
                if (it.isNotEmpty()) {
                    geofenceClient.removeGeofences(it)
                    storage.removeGeofences(it)
                }
            }
        }
        for (geofence in geofenceEvents) {
            // Continuing the case, B is already stored and is only logged, while C leads to
            // registration.
            if (geofence !in geofencesPrev) {
                // The broadcast intent is explicit to GeofenceBroadcastReceiver and carries the
                // module name as its action.
                val filterIntent = Intent(host, GeofenceBroadcastReceiver::class.java).apply {
                    action = packageName
                }
                // Android 12 (S) and later require an explicit mutability flag. FLAG_MUTABLE lets
                // Play services fill in the geofence event data.
                val editPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
                // Request code 0 with the same explicit intent gives the same PendingIntent on
                // every pass. FLAG_UPDATE_CURRENT updates that intent instead of creating another.
                val pendingIntent = PendingIntent.getBroadcast(
                    host,
                    0,
                    filterIntent,
                    editPendingIntent
                )
                geofenceClient.addGeofences(request, pendingIntent)
                continue
            }
            Objects.toString(geofence)
            Logger.log("onTrackGeofences")
        }
        val geofenceDataSource = storage.dataSource as GeofenceDataSourceImpl
        if (geofenceEvents.isNotEmpty()) {
            // The stored list is read again and the event's geofences are added. The set drops
            // equal duplicates before the result is saved under GEOFENCE_PREF_KEY.
            val storedGeofences = geofenceDataSource.getGeofences().toMutableSet()
            storedGeofences.addAll(geofenceEvents)
            geofenceDataSource.storage.save("GEOFENCE_PREF_KEY", storedGeofences)
        }
    }
}

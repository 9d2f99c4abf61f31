/*
 * Gets the device's last known location for a flox event, asking for fine location permission
 * first when the event data allows it. perform stores the flox and data in fields. It then fetches
 * at once if the permission is held; otherwise it subscribes to the permission result topic and
 * asks the back stack's last fragment for the permission with request code 100. onEvent handles
 * that result later, unsubscribing and then either fetching or running the data's
 * onPermissionsDenied events.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestLocationEventData
import com.quanerex.android.addresses.core.presentation.datadispatcher.PermissionResultDispatcher
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fragmentFromBackStack

@FloxPerformer(dataType = RequestLocationEventData::class, key = "request_location")
class RequestLocationEventPerformer : Performer {

    /**
     * Assigned in perform; fetchLastLocation, hasLocationPermission and onEvent read it, so they
     * must not run before perform.
     */
    internal lateinit var flox: Flox
    internal lateinit var eventData: RequestLocationEventData

    /**
     * Held in a field so the same object given to subscribe can later be passed to unsubscribe.
     */
    private val permissionResultSubscriber = PermissionResultDispatcher { onEvent(it) }

    override fun perform(flox: Flox,
                         event: FloxEvent<*>,
                         callback: PerformerCallback?) {
        eventData = event.data as RequestLocationEventData? ?: throw IllegalArgumentException("The request location event performer requires the data to be non-null")
        this.flox = flox
        // There is no else branch: with the permission missing and requestPermissionIfNotGranted
        // false, nothing happens and no denied events run.
        when {
            hasLocationPermission() -> fetchLastLocation()
            eventData.requestPermissionIfNotGranted -> {
                // Subscribing before the permission request ensures the result event has a
                // listener when it arrives.
                DispatcherRegistry.logger.subscribe("REQUEST_PERMISSION_RESULT_TOPIC", permissionResultSubscriber)
                // Index -1 selects the last fragment of the manager
                flox.activity!!.supportFragmentManager.fragmentFromBackStack(-1)
                    ?.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                         100)
            }
        }
        // Finishes immediately, without waiting for a location or permission answer.
        callback?.onFinish()
    }

    private fun fetchLastLocation() {
        // Rechecked on every call, so the location client is never queried without the permission.
        if (!hasLocationPermission()) return
        // Only a success listener is attached, and it receives this performer to act on the
        // result.
        LocationServices
            .getFusedLocationProviderClient(flox.currentContext!!)
            .lastLocation
            .addOnSuccessListener(RequestLocationSuccessListener(this))
    }

    fun onEvent(event: FloxFragment.OnPermissionResultEvent) {
        // Results carrying any other request code are ignored and leave the subscription in place.
        if (event.requestCode == 100) {
            DispatcherRegistry.logger.unsubscribe("REQUEST_PERMISSION_RESULT_TOPIC", permissionResultSubscriber)
            // An empty grantResults array, as for an interrupted request, is treated as denied.
            when (event.grantResults.getOrNull(0) ?: PackageManager.PERMISSION_DENIED) {
                PackageManager.PERMISSION_GRANTED -> fetchLastLocation()
                else -> eventData.onPermissionsDenied?.let { floxEvents -> flox.performEvents(floxEvents) }
            }
        }
    }

    private fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(flox.activity!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
}

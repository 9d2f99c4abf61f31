/*
 * Forwards framework location changes to the listeners of a LocationManagerTracker, screening out
 * mock locations and locations without a time.
 */
package com.tortadex.android.rtt.location.provider

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import com.tortadex.android.rtt.location.LocationError
import com.tortadex.android.rtt.location.TrackingErrorResult
import com.tortadex.android.rtt.location.TrackingSuccessResult

internal class TrackerLocationListener(private val tracker: LocationManagerTracker) :
    LocationListener {

    /**
     * Provider enable, disable and status changes are ignored. Disabled providers are reported
     * only when start requests them.
     */
    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {

    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {

    }

    /**
     * The location is copied, so listeners get their own instance, not the object the framework
     * passed in.
     */
    override fun onLocationChanged(location: Location) {
        val newLocation = Location(location)
        with(tracker){
            // A mock location sends MOCK_LOCATION_ENABLE and the location itself is never
            // delivered. A location whose time is zero or less is dropped without notice.
            if (newLocation.isFromMockProvider){
                listeners.forEach { listener ->
                    listener.onLocationUpdate(TrackingErrorResult(LocationError.MOCK_LOCATION_ENABLE))
                }
            }else if (newLocation.time>0){
                listeners.forEach { listener ->
                    listener.onLocationUpdate(TrackingSuccessResult(newLocation))
                }
            }
        }

    }

}

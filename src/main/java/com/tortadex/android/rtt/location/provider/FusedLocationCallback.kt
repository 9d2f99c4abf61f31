/*
 * Receives fused location results and forwards the latest location to every listener of the owning
 * tracker.
 */
package com.tortadex.android.rtt.location.provider

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.tortadex.android.rtt.location.LocationError
import com.tortadex.android.rtt.location.TrackingErrorResult
import com.tortadex.android.rtt.location.TrackingSuccessResult

internal class FusedLocationCallback(private val tracker: FusedLocationTracker) : LocationCallback() {

    /**
     * A mock location sends MOCK_LOCATION_ENABLE instead of the location. Otherwise the location
     * is forwarded only if its time is above zero. A null lastLocation falls through to time 0, so
     * listeners get nothing.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        with(tracker){
            if (locationResult.lastLocation?.isFromMockProvider == true){
                listeners.forEach { listener ->
                    listener.onLocationUpdate(TrackingErrorResult(LocationError.MOCK_LOCATION_ENABLE))
                }
            }else if ((locationResult.lastLocation?.time ?: 0L)>0){
                listeners.forEach { listener ->
                    listener.onLocationUpdate(TrackingSuccessResult(locationResult.lastLocation))
                }
            }
        }

    }
}

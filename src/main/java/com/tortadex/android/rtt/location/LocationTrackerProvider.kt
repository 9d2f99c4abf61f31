/*
 * Picks the tracker implementation based on whether Google Play Services is available on this
 * device.
 */
package com.tortadex.android.rtt.location

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.tortadex.android.rtt.location.provider.FusedLocationTracker
import com.tortadex.android.rtt.location.provider.LocationManagerTracker

internal object LocationTrackerProvider {

    /**
     * Any result other than SUCCESS falls back to the framework LocationManager tracker. This
     * includes a missing, outdated or disabled Play Services. Each call returns a new tracker.
     */
    fun getLocationTracker(context: Context): LocationTracker {
        val checkGooglePlayServicesAvailability =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        return if (checkGooglePlayServicesAvailability == ConnectionResult.SUCCESS) {
            FusedLocationTracker()
        } else {
            LocationManagerTracker()
        }
    }
}

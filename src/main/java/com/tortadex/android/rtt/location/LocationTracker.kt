/*
 * Base class for location trackers. It holds the update settings, the registered listeners and a
 * tracking flag. Subclasses read the settings in start and use the flag to skip a second start or
 * stop. It also offers checks for enabled providers and granted location permissions.
 */
package com.tortadex.android.rtt.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

internal abstract class LocationTracker {

    private var tracking: Boolean = false
    /**
     * The default is 1 × 60 × 1000 = 60000 ms, one minute.
     */
    var updateIntervalMillis: Long = 1 * 60 * 1000
    var minDistanceMeters: Float = 50f
    var priority: LocationPriority = LocationPriority.HIGH_ACCURACY

    abstract fun start(application: Application)

    abstract fun stop(removeListeners: Boolean)

    /**
     * Because this is a set, adding the same listener twice keeps only one entry.
     */
    val listeners = mutableSetOf<LocationListener>()

    fun isTracking(): Boolean{
        return tracking
    }

    fun setTrackerStatus(tracking: Boolean) {
        this.tracking = tracking
    }

    @Suppress("DEPRECATION")
    fun gpsIsEnable(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

        val isGpsEnabled =
            locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
        val isNetworkEnabled =
            locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
        return isGpsEnabled || isNetworkEnabled
    }

    fun arePermissionGranted(context: Context): Boolean {
        // From API 29 (Q), background location must be granted as well as fine location. Below
        // that, fine location alone is enough.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}

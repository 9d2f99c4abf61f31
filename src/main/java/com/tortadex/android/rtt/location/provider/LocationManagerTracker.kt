/*
 * Tracks location with the framework LocationManager. The priority decides which providers to
 * request, and one shared TrackerLocationListener is registered for all of them. Disabled
 * providers are reported to listeners as errors instead of being requested.
 */
package com.tortadex.android.rtt.location.provider

import android.annotation.SuppressLint
import android.app.Application
import android.location.LocationManager
import com.tortadex.android.rtt.location.LocationError
import com.tortadex.android.rtt.location.LocationPriority
import com.tortadex.android.rtt.location.LocationTracker
import com.tortadex.android.rtt.location.TrackingErrorResult

internal class LocationManagerTracker : LocationTracker() {

    private lateinit var locationManager: LocationManager

    private val listener: TrackerLocationListener = TrackerLocationListener(this)

    @SuppressLint("MissingPermission")
    override fun start(application: Application) {
        // The manager is fetched on every call, before the guard, so stop can use it after any
        // start.
        locationManager = application.getSystemService(LocationManager::class.java)
        if (!isTracking()) {

            // HIGH_ACCURACY requests GPS, network and passive. BALANCED requests network and
            // passive. LOW_POWER and NO_POWER request passive only.
            when (priority) {
                LocationPriority.HIGH_ACCURACY -> {
                    requestProviderUpdates(LocationManager.GPS_PROVIDER)
                    requestProviderUpdates(LocationManager.NETWORK_PROVIDER)
                    requestProviderUpdates(LocationManager.PASSIVE_PROVIDER)
                }
                LocationPriority.BALANCED_POWER_ACCURACY -> {
                    requestProviderUpdates(LocationManager.NETWORK_PROVIDER)
                    requestProviderUpdates(LocationManager.PASSIVE_PROVIDER)
                }
                LocationPriority.LOW_POWER, LocationPriority.NO_POWER -> {
                    requestProviderUpdates(LocationManager.PASSIVE_PROVIDER)
                }
            }

            // Tracking is marked active even when every provider was disabled and nothing was
            // registered.
            setTrackerStatus(true)
        }
    }

    /**
     * A single removeUpdates detaches the shared listener from every provider it was registered
     * with.
     */
    override fun stop(removeListeners: Boolean) {
        if (isTracking()){
            locationManager.removeUpdates(listener)
            setTrackerStatus(false)
            if (removeListeners){ listeners.clear()}
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestProviderUpdates(provider: String) {
            if (locationManager.isProviderEnabled(provider)){
                locationManager.requestLocationUpdates(
                    provider,
                    updateIntervalMillis,
                    minDistanceMeters,
                    listener
                )
            }else{
                // The error is sent once per disabled provider. Under HIGH_ACCURACY with GPS and
                // network both off, each listener gets two LOCATION_PROVIDER_DISABLE results.
                listeners.forEach { locationListener2 ->
                    locationListener2.onLocationUpdate(
                        TrackingErrorResult(LocationError.LOCATION_PROVIDER_DISABLE)
                    )
                }
            }
    }
}

/*
 * Tracks location through the Play Services fused provider. start builds the client and the
 * request from the inherited settings, and stop removes the callback.
 */
package com.tortadex.android.rtt.location.provider

import android.annotation.SuppressLint
import android.app.Application
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.tortadex.android.rtt.location.LocationTracker

internal class FusedLocationTracker: LocationTracker() {

    private lateinit var fusedClient: FusedLocationProviderClient

    private val callback: FusedLocationCallback = FusedLocationCallback(this)
    /**
     * This request object is reused across starts. Settings changed after start take effect only
     * after stop and a new start.
     */
    private val locationRequest = LocationRequest.create()


    @SuppressLint("MissingPermission")
    override fun start(application: Application) {
        // The guard prevents registering the callback twice. Results arrive on the Looper of the
        // calling thread, and myLooper is null on a thread without one.
        if (!isTracking()){
            fusedClient = LocationServices.getFusedLocationProviderClient(application)

            locationRequest.run {
                interval = updateIntervalMillis
                fastestInterval = updateIntervalMillis
                priority = this@FusedLocationTracker.priority.value
                smallestDisplacement = minDistanceMeters
            }

            fusedClient.requestLocationUpdates(locationRequest, callback, Looper.myLooper())
        }
        // The flag is set even when tracking was already active.
        setTrackerStatus(true)
    }

    /**
     * The isTracking guard keeps stop from touching fusedClient before start has set it.
     * removeListeners also clears the subscribers, so a later start delivers to nobody until
     * listeners are added again.
     */
    override fun stop(removeListeners: Boolean) {
        if (this.isTracking()){
            fusedClient.removeLocationUpdates(callback)
            setTrackerStatus(false)
            if (removeListeners){ listeners.clear()}
        }
    }

}

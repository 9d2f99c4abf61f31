/*
 * Gets the device location from the fused location provider and wraps it in a LocationResult2
 * subtype. getLocation runs guard checks in a fixed order: Play services, then a GPS or network
 * provider, then permissions. At the first check that fails it returns a LocationFailure with the
 * matching LocationError. If all pass, it reuses the last known fix when it is recent enough,
 * otherwise it requests a current fix at the chosen priority; mock fixes are rejected, and other
 * exceptions map to LOCATION_RESULT_EXCEPTION.
 */
package com.tortadex.android.charlie_toolkit.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

object LocationAcquisitor {

    /**
     * Each value's Int is passed unchanged to getCurrentLocation as the request priority.
     */
    enum class LocationPriority(val value: Int) {
        HIGH_ACCURACY(100),
        BALANCED_POWER_ACCURACY(102),
        LOW_POWER(104),
        NO_POWER(105)
    }

    /**
     * minutesAgeLocation caps how old, in whole minutes, a cached fix may be and still be
     * returned; with the default 0, only a fix under one minute old qualifies.
     */
    suspend fun getLocation(
        context: Context,
        priority: LocationAcquisitor.LocationPriority = LocationPriority.BALANCED_POWER_ACCURACY,
        minutesAgeLocation: Int = 0
    ): LocationResult2 {

        val googlePlayServicesAvailability =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

        if (googlePlayServicesAvailability != ConnectionResult.SUCCESS) {
            return LocationFailure(error = LocationError.GOOGLE_PLAY_SERVICES_DISABLE)
        }

        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val gsmEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        if (!gpsEnabled && !gsmEnabled) {
            return LocationFailure(error = LocationError.GPS_DISABLE)
        }

        // From Android Q the background location permission is also required, so a grant of fine
        // location alone yields PERMISSION_DENIED there.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!permissions) return LocationFailure(error = LocationError.PERMISSION_DENIED)

        return try {
            // supervisorScope waits for the async child but does not cancel the caller's scope
            // when it fails; the child's exception resurfaces at await and reaches the catches
            // below.
            val asyncAwait = supervisorScope { async(Dispatchers.IO) @SuppressLint("MissingPermission") {

                val location = withContext(Dispatchers.IO) {

                    val lastLocation =
                        LocationServices.getFusedLocationProviderClient(context).lastLocation.await()

                    // Reuse the last known location while it is recent enough
                    if (lastLocation != null) {
                        // Both timestamps use the elapsed-realtime clock, so wall-clock changes do
                        // not affect the age; toMinutes truncates, so 119 s gives 1.
                        val ageMinutesLocation = TimeUnit.NANOSECONDS.toMinutes(
                            SystemClock.elapsedRealtimeNanos() - lastLocation.elapsedRealtimeNanos
                        )

                        // With minutesAgeLocation = 1, a fix 119 s old (age 1) is reused, while
                        // one 120 s old (age 2) triggers a fresh request.
                        if (ageMinutesLocation <= minutesAgeLocation) {
                            return@withContext lastLocation
                        }
                    }

                    return@withContext LocationServices.getFusedLocationProviderClient(context)
                        .getCurrentLocation(priority.value, null).await()
                }

                if (location.isFromMockProvider) {
                    return@async LocationFailure(error = LocationError.MOCK_LOCATION_ENABLE)
                }

                return@async LocationSuccess(data = location)
            } }
            asyncAwait.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LocationFailure(error = LocationError.LOCATION_RESULT_EXCEPTION)
        }
    }
}

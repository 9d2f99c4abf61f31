/*
 * Obtains a device position through the fused location client and converts it to a PositionDTO.
 * requestSingleLocation checks Play Services and fine location permission, then reads the last
 * known location. LastLocationSuccessListener and LocationUpdateCallback use this object's public
 * fields to start updates, keep the active callback and arm a timeout. stopLocationUpdates undoes
 * both. Errors go to the listener rather than being thrown, and with a null listener results and
 * errors are dropped.
 */
package com.tortadex.driver.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.support.v4.media.PairKindRunnable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.KindLocationRequestSource;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.tortadex.driver.model.PositionDTO;
import com.tortadex.driver.util.GooglePlayUtils;

import java.lang.ref.WeakReference;

public class MeliDriverLocationProvider {

    /**
     * Public and replaceable; LastLocationSuccessListener asks it whether the cached location must
     * be replaced by fresh updates.
     */
    public LocationFilter locationFilter = new com.facebook.common.memory.b();
    /**
     * Supplies the request used for fresh updates, and whether updates continue after the first
     * result.
     */
    public LocationRequestSource locationRequestSource = new KindLocationRequestSource(0);

    /**
     * Holds the currently registered update callback; stopLocationUpdates unregisters it but does
     * not clear the field.
     */
    public LocationUpdateCallback locationCallback;
    public FusedLocationProviderClient fusedLocationClient;
    public PairKindRunnable timeoutRunnable;

    /**
     * Stays null until a non-zero timeout is first armed.
     */
    @Nullable
    public Handler timeoutHandler;

    public static boolean isGpsOff(@NonNull Context that) {
        LocationManager lm = (LocationManager) that.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off.
        return lm == null || !lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Nullable
    public final PositionDTO toPositionDto(@Nullable Location location) {
        if (location == null) return null;

        PositionDTO position = new PositionDTO();
        position.setLatitude(location.getLatitude());
        position.setLongitude(location.getLongitude());
        position.setAccuracy(location.getAccuracy());
        position.setTimeInMillis(location.getTime());
        position.setMock(location.isFromMockProvider());
        return position;
    }

    @SuppressLint("MissingPermission")
    public final void requestSingleLocation(@NonNull final Context context, @Nullable LocationResultListener callback, final int timeOutMillis) {
        if (!GooglePlayUtils.isGooglePlayServicesAvailable(context)) {
            if (callback != null) {
                callback.onLocationError(new com.google.maps.android.clustering.algo.d(this, "LOCATION_AVAILABILITY_EXCEPTION"));
            }

            return;
        }

        // Obtained on every call and kept so stopLocationUpdates can remove updates later. In this
        // flow it is assigned before any update callback is created, so a set callback always has
        // a client.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        // Only fine location is checked, so a grant of coarse location alone is reported as
        // PERMISSION_DENIED.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient.getLastLocation().addOnSuccessListener(new LastLocationSuccessListener(this, callback, new WeakReference<>(context), timeOutMillis, context));
        } else {
            if (callback != null) {
                callback.onLocationError(new com.google.maps.android.clustering.algo.d(this, "PERMISSION_DENIED"));
            }
        }
    }

    public final void stopLocationUpdates() {
        // The timer exists only if a non-zero timeout was armed, so it is checked apart from the
        // callback.
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }

        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    public final void requestLocation(@NonNull Context context, @Nullable LocationResultListener callback) {
        // Same as requestSingleLocation with a 2000 ms timeout for fresh updates.
        requestSingleLocation(context, callback, 2000);
    }
}

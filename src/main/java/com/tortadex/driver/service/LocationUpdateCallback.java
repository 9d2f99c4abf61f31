/*
 * Receives the fused updates started by LastLocationSuccessListener and forwards them to the
 * listener as a PositionDTO or an error. Updates, and any pending timeout, are stopped through
 * stopLocationUpdates in two cases. One is when location becomes unavailable. The other is after a
 * result, unless the request source asks to continue.
 */
package com.tortadex.driver.service;

import android.content.Context;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.lang.ref.WeakReference;

public final class LocationUpdateCallback extends LocationCallback {

    public final MeliDriverLocationProvider provider;
    public final LocationResultListener listener;
    public final WeakReference<Context> contextRef;

    public LocationUpdateCallback(MeliDriverLocationProvider provider, LocationResultListener listener, WeakReference<Context> contextRef) {
        this.provider = provider;
        this.listener = listener;
        this.contextRef = contextRef;
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        // Only loss of availability is acted on; regaining it does nothing here.
        if (!locationAvailability.isLocationAvailable()) {
            if (listener != null) {
                listener.onLocationError(new com.google.maps.android.clustering.algo.d(provider, "LOCATION_AVAILABILITY_EXCEPTION"));
            }
            provider.stopLocationUpdates();
        }
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (listener != null) {
            if (locationResult == null) {
                listener.onLocationError(new com.google.maps.android.clustering.algo.d(provider, "LOCATION_RESULT_EXCEPTION"));
            } else {
                listener.onLocation(provider.toPositionDto(locationResult.getLastLocation()));
            }
        }
        // Checked even when the listener is null, so a one-shot request still ends after its first
        // result.
        if (!provider.locationRequestSource.shouldContinueUpdates()) {
            provider.stopLocationUpdates();
        }
    }
}

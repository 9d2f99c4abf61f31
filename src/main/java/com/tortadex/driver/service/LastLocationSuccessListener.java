/*
 * Handles the fused client's last known location. If the provider's filter rejects a refresh, the
 * location is delivered straight to the listener. Otherwise the provider switches to fresh
 * updates: any earlier update callback is replaced, new updates start and, when a timeout is set,
 * the provider's timeout runnable is armed.
 */
package com.tortadex.driver.service;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.support.v4.media.PairKindRunnable;

import com.google.android.gms.tasks.OnSuccessListener;

import java.lang.ref.WeakReference;

public final class LastLocationSuccessListener implements OnSuccessListener<Location> {

    public final MeliDriverLocationProvider provider;
    public final LocationResultListener listener;
    public final WeakReference<Context> contextRef;
    public final int timeoutMs;
    public final Context context;

    public LastLocationSuccessListener(MeliDriverLocationProvider provider, LocationResultListener listener, WeakReference<Context> contextRef, int timeoutMillis, Context context) {
        this.provider = provider;
        this.listener = listener;
        this.contextRef = contextRef;
        this.timeoutMs = timeoutMillis;
        this.context = context;
    }

    @Override
    public void onSuccess(Location lastLocation) {
        // A false result means the cached location is delivered as is. It may be null, in which
        // case toPositionDto passes null to onLocation.
        if (!provider.locationFilter.acceptLocation(lastLocation)) {
            if (listener != null) {
                listener.onLocation(provider.toPositionDto(lastLocation));
            }
        } else {
            // The old callback is unregistered first, so at most one update stream per provider
            // stays registered through this path.
            if (provider.locationCallback != null) {
                provider.fusedLocationClient.removeLocationUpdates(provider.locationCallback);
            }
            provider.locationCallback = new LocationUpdateCallback(provider, listener, contextRef);
            provider.fusedLocationClient.requestLocationUpdates(provider.locationRequestSource.createLocationRequest(), provider.locationCallback, null);
            // A timeout of 0 arms no timer; requestLocation passes 2000 ms.
            if (timeoutMs != 0) {
                provider.timeoutHandler = new Handler();
                provider.timeoutRunnable = new PairKindRunnable(provider, listener, 28);
                provider.timeoutHandler.postDelayed(provider.timeoutRunnable, timeoutMs);
            }
        }
    }
}

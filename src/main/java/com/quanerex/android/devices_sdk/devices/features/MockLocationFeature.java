/*
 * Reports whether the device's best last known location came from a mock provider. It returns null
 * when neither location permission is granted or when the lookup throws. Otherwise it scans the
 * last fixes of all enabled providers, keeps the one with the smallest accuracy value and reads
 * its mock flag.
 */
package com.quanerex.android.devices_sdk.devices.features;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Feature to retrieve information about the mocked location status of the device
 */
public class MockLocationFeature {

    private final transient Context context;

    /**
     * Constructor
     * @param context The application context
     */
    public MockLocationFeature(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * Checks whether the most accurate last known location comes from a mock provider
     * @return null when there is no location permission or on error
     */
    @SuppressLint("MissingPermission")
    public Boolean isMockedLocation() {
        // Without a context neither the permission check nor the location service can be reached,
        // so the result is unknown.
        if (context == null) {
            return null;
        }
        try {
            // Null is returned only when both fine and coarse location are denied; holding either
            // one is enough to continue.
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_DENIED)
                    && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_DENIED)) {
                return null;
            }
            // Stays false when no enabled provider has a last known location, so that case reads
            // as not mocked rather than unknown.
            Boolean isMockLocation = false;
            Location lastLocation = null;
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = lm.getProviders(true);
            Location l;
            for (String provider : providers) {
                l = lm.getLastKnownLocation(provider);
                // Fixes are skipped when null or when not strictly more accurate than the current
                // best. For example, gps with accuracy 20 followed by network with 50 keeps gps,
                // since 50 < 20 is false; on equal accuracy the earlier provider is kept.
                if (l == null || (lastLocation != null && !(l.getAccuracy() < lastLocation.getAccuracy()))) {
                    continue;
                }
                lastLocation = l;
            }
            if (lastLocation != null) {
                isMockLocation = lastLocation.isFromMockProvider();
            }
            return isMockLocation;
        } catch (Exception e) {
            // Any failure, including a missing location service, is passed to AppHelpers.logError,
            // and the method falls through to return null.
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Couldn't get lastKnownLocation", e);
        }
        return null;
    }
}

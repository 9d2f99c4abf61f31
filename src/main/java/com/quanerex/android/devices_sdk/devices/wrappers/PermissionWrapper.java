/*
 * Reports whether the coarse or fine location permission is denied for a given Context by
 * comparing the checkSelfPermission result with PERMISSION_DENIED.
 */
package com.quanerex.android.devices_sdk.devices.wrappers;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionWrapper {

    public boolean isAccessCoarseLocationPermissionDenied(final Context context) {
        // Only an explicit PERMISSION_DENIED result yields true, so a granted permission yields
        // false.
        return (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") ==
                PackageManager.PERMISSION_DENIED);
    }

    public boolean isAccessFineLocationPermissionDenied(final Context context) {
        return (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") ==
                PackageManager.PERMISSION_DENIED);
    }
}

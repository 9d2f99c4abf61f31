/*
 * Reports whether Google Play services are usable on the device; any status other than SUCCESS,
 * such as missing or outdated, counts as unavailable.
 */
package com.tortadex.driver.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class GooglePlayUtils {

    public static boolean isGooglePlayServicesAvailable(final Context context) {
        final int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }
}

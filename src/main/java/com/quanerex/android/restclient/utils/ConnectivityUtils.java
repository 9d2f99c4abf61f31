/*
 * Reports the active network of the given context as a name string.
 */
package com.quanerex.android.restclient.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityUtils {
    public static String getConnectivityTypeName(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            // Prefers a non-empty subtype name and falls back to the type name; "NONE" covers both
            // a missing ConnectivityManager and no active network.
            return activeNetworkInfo != null ? activeNetworkInfo.getSubtypeName() != null && !activeNetworkInfo.getSubtypeName().isEmpty() ? activeNetworkInfo.getSubtypeName() : activeNetworkInfo.getTypeName() : "NONE";
        } catch (SecurityException unused) {
            // Reading network state without the access permission throws SecurityException, which
            // is reported as "NO_PERMISSION".
            return "NO_PERMISSION";
        }
    }
}

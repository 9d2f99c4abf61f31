package com.tortadex.driver.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession;

/**
 * Caches the app's unique id in a static field, so later calls work without a context.
 */
public final class AppUniqueIdGenerator {

    public static String d2Id;

    /**
     * Returns the unique identifier value associated to this app or creates and stores one if there is none.
     * @param context the current context. It can be null as long as the value has already been loaded.
     * @return a value identifying this app.
     */
    public static String getValue(final Context context) {
        // An empty string counts as not loaded, the same as null.
        if (TextUtils.isEmpty(d2Id)) {
            if (context == null) {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Session ID has not been loaded and there's no context to do so. " +
                          "Call #load(Context context)at some point before calling this method or call #getValue(Context context)");
            } else {
                d2Id = DriverSharedPreferences.getUniqueId(context);
                if (TextUtils.isEmpty(d2Id)) {
                    d2Id = MobileDeviceProfileSession.getDeviceId(context);
                    // The id is stored under the key that DriverSharedPreferences.getUniqueId
                    // reads, so a stored id takes priority over the device id on later runs.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("_d2id", d2Id).commit();
                }
            }
        }
        return d2Id;
    }
}

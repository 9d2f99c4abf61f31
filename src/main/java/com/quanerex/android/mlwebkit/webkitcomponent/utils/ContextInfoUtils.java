/*
 * Builds small JSON strings describing the device, the operating system and the running app, so
 * they can be passed on as text. Each builder catches JSONException, reports it and still returns
 * whatever was put so far, at worst an empty object. The app builder relies on the label and
 * version helpers, which fall back to unknown when their lookup fails.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContextInfoUtils {

    /**
     * get the device info
     *
     */
    public static String getDeviceInfo() {
        // Each put returns the same object so the calls chain; the result has the shape {"id":...,
        // "name":...} filled from Build.ID and Build.MODEL.
        JSONObject data = new JSONObject();
        try {
            data
                .put("id", Build.ID)
                .put("name", Build.MODEL);
        } catch (JSONException je) {
            CrashReporter.reportException(new TrackableException("Exception while obtaining the device info", je));
        }
        return data.toString();
    }

    /**
     * get the os info
     *
     */
    public static String getOsInfo() {
        // The id is always the literal android; only the version comes from the device.
        JSONObject data = new JSONObject();
        try {
            data
                .put("id", "android")
                .put("version", Build.VERSION.RELEASE);
        } catch (JSONException je) {
            CrashReporter.reportException(new TrackableException("Exception while obtaining the OS_KEY info", je));
        }
        return data.toString();
    }

    /**
     * get the application info
     * @param context {@link Context}
     */
    public static String getAppInfo(Context context) {
        JSONObject data = new JSONObject();
        try {
            data
                .put("id", getAppLabel(context))
                .put("version", getVersionName(context));
        } catch (JSONException je) {
            CrashReporter.reportException(new TrackableException("Exception while obtaining the application info", je));
        }
        return data.toString();
    }

    /**
     * Looks up this app's own package through the PackageManager; if the package is not found the
     * failure is reported and the label is unknown.
     */
    public static String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            CrashReporter.reportException(new TrackableException("Package not found.", e));
        }
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "unknown");
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // A thrown exception and a null or empty versionName both give unknown, since
            // TextUtils.isEmpty treats null as empty.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Exception while obtaining the version name", e);
        }
        return !TextUtils.isEmpty(versionName) ? versionName : "unknown";
    }
}

/*
 * Builds small JSON strings describing the device, the OS and the host app. Each builder reports
 * JSON failures to CrashReporter and still returns whatever was put so far. The app builder falls
 * back to "unknown" for a null context or a missing label or version.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import org.json.JSONException
import org.json.JSONObject

internal class ContextInfoUtils {

    fun getDeviceInfo(): String {
        val sb = JSONObject()
        try {
            sb.put("id", Build.ID)
            sb.put("name", Build.MODEL)
        } catch (e: JSONException) {
            CrashReporter.reportException(TrackableException("Exception while obtaining the device info", e))
        }
        // If a put failed, this returns the partial object, possibly {}.
        return sb.toString()
    }

    fun getOsInfo(): String {
        val sb = JSONObject()

        try {
            sb.put("id", "android")
            sb.put("version", Build.VERSION.RELEASE)
        } catch (e: JSONException) {
            CrashReporter.reportException(TrackableException("Exception while obtaining the OS_KEY info", e))
        }
        return sb.toString()
    }

    /**
     * With a null context, both fields become "unknown", giving
     * {"id":"unknown","version":"unknown"}.
     */
    fun getAppInfo(context: Context?): String {
        val sb = JSONObject()

        try {
            sb.put("id", context?.let { getAppLabel(it) } ?: "unknown")
            sb.put("version", context?.let { getVersionName(it) } ?: "unknown")
        } catch (e: JSONException) {
            CrashReporter.reportException(TrackableException("Exception while obtaining the application info", e))
        }
        return sb.toString()
    }

    fun getAppLabel(context: Context): String {
        val pm = context.packageManager
        var appInfo: ApplicationInfo? = null
        try {
            appInfo = pm.getApplicationInfo(context.applicationInfo.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            CrashReporter.reportException(TrackableException("Package not found.", e))
        }

        // A missing package gives "unknown". Otherwise the label is cast to String.
        return (if (appInfo == null) "unknown" else pm.getApplicationLabel(appInfo)) as String
    }

    fun getVersionName(context: Context): String {
        // Any failure here is logged rather than reported to CrashReporter, and yields an empty
        // string.
        val versionName: String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Exception while obtaining the version name", e)
            ""
        }

        // Empty and null version names both map to "unknown".
        return if (TextUtils.isEmpty(versionName)) "unknown" else versionName
    }
}

/*
 * Builds, when constructed, a count and a list of SHA-256 hashes for a fixed set of packages
 * installed on the device, gated by a remote flag. The init block reads the flag through
 * GateKeeper, initializing it if needed, then looks up each listed package with
 * getInstalledPackage. When the flag is off, both properties are null rather than empty.
 */
package com.quanerex.android.devices_sdk.devices

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.devices_sdk.devices.helpers.Utils
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import java.util.Date

class AppsData(context: Context) {

    var smartCount : Int? = 0
        private set
    var smartHashes: MutableList<String>? = mutableListOf()
        private set

    init {
        // Hashing of installed apps is only done when enabled by the GateKeeper flag
        var hashEnabled = false
        // Without a remote configuration the flag is never read, so hashing stays off.
        if (KeepniteFlags.config != null) {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            hashEnabled = gateKeeper.getBoolean(POPULAR_APPS_FLAG, false)
        }
        if (!hashEnabled) {
            smartCount = null
            smartHashes = null
        } else {
            val packageManager = context.packageManager
            for (bundleID in POPULAR_APPS) {
                // Packages that are not installed, or whose lookup fails, are skipped.
                val packageInfo = getInstalledPackage(packageManager, bundleID) ?: continue
                val appName = packageInfo.applicationInfo.loadLabel(context.packageManager).toString()
                val lastUpdate = packageInfo.firstInstallTime

                // The hash input is the label followed by the first install time, e.g. label "App"
                // and time 1000 give "App1000".
                val hmac = Utils.hashSha256(appName + lastUpdate)
                // Only non-empty hashes are added and counted.
                if (!hmac.isNullOrEmpty()) {
                    smartHashes?.add(hmac)

                    val thirtyDaysAgo = Date().time - SEVEN_DAYS_IN_MILLIS

                    // An app counts only if its first install is older than the cutoff, which is
                    // now minus 604,800,000 ms.
                    if (thirtyDaysAgo > lastUpdate) {
                        smartCount = smartCount?.plus(1)
                    }
                }
            }
        }
    }

    /**
     * Runtime errors other than a missing package are reported to CrashReporter, then also return
     * null.
     */
    fun getInstalledPackage(packageManager: PackageManager, bundleID: String): PackageInfo? {
        try {
            return packageManager.getPackageInfo(bundleID, PackageManager.GET_META_DATA)
        } catch (ignore: PackageManager.NameNotFoundException) {
            return null
        } catch (exception: RuntimeException) {
            CrashReporter.reportException(
                TrackableException("Package manager error while getting package info", exception))
            return null
        }
    }


    companion object {
        private const val POPULAR_APPS_FLAG = "device_installed_apps_enabled"
        private val POPULAR_APPS = listOf(
            "com.whatsapp",
            "com.facebook.katana",
            "com.facebook.orca",
            "com.instagram.android",
            "com.zhiliaoapp.musically"
        )

        private const val SEVEN_DAYS_IN_MILLIS = 1000 * 60 * 60 * 24 * 7L
    }
}

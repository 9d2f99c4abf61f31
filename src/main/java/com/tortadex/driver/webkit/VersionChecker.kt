package com.tortadex.driver.webkit

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.TransactionTooLargeException
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException

/**
 * Type 1 and any other value run the same lookup and error handling.
 */
class VersionChecker(val type: Int) {

    /**
     * Returns null when the package is missing or the lookup fails. Runtime and
     * TransactionTooLarge failures are reported to CrashReporter first; not-found is not reported.
     */
    private fun getPackageInfo2(context: Context, packageName: String?): PackageInfo? {
        return when (type) {
            1 -> {
                try {
                    context.packageManager.getPackageInfo(packageName, 0)
                } catch (ex: PackageManager.NameNotFoundException) {
                    null
                } catch (ex: RuntimeException) {
                    CrashReporter.reportException(TrackableException("Version Checker: Runtime error getting application package info. This should only happen in API < 23 devices", ex))
                    null
                } catch (ex: TransactionTooLargeException) {
                    CrashReporter.reportException(TrackableException("Version Checker: TransactionTooLarge getting application package info. This should only happen in API < 23 devices", ex))
                    null
                }
            }
            else -> {
                try {
                    context.packageManager.getPackageInfo(packageName, 0)
                } catch (ex: PackageManager.NameNotFoundException) {
                    null
                } catch (ex: RuntimeException) {
                    CrashReporter.reportException(TrackableException("Version Checker: Runtime error getting application package info. This should only happen in API < 23 devices", ex))
                    null
                } catch (ex: TransactionTooLargeException) {
                    CrashReporter.reportException(TrackableException("Version Checker: TransactionTooLarge getting application package info. This should only happen in API < 23 devices", ex))
                    null
                }
            }
        }
    }

    /**
     * Null when package info is unavailable or has no versionName. versionCode is the numeric code
     * as a decimal string, e.g. 1042 becomes "1042".
     */
    @JvmName("getVersionCheckerInfo")
    internal fun getVersionCheckerInfo(applicationId: String, context: Context): com.quanerex.android.version.checker.AppsVersion? {
        val packageInfo = getPackageInfo2(context, applicationId) ?: return null
        val versionName = packageInfo.versionName
        // longVersionCode exists from API 28 (P). Older releases use the deprecated int
        // versionCode widened to Long, so both paths give the same string type.
        val versionCode = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }).toString()
        val version = if (versionName != null) {
            com.quanerex.android.version.checker.AppsVersion(versionName, versionCode)
        } else {
            null
        }
        return version
    }

    /**
     * Same rules as getVersionCheckerInfo, but it builds the commons AppsVersion type and accepts
     * a null applicationId.
     */
    fun getCommonsVersionInfo(applicationId: String?, context: Context): com.quanerex.android.commons.utils.versionchecker.AppsVersion? {
        val packageInfo = getPackageInfo2(context, applicationId) ?: return null
        val versionName = packageInfo.versionName
        val versionCode = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }).toString()
        val version = if (versionName != null) {
            com.quanerex.android.commons.utils.versionchecker.AppsVersion(versionName, versionCode)
        } else {
            null
        }
        return version
    }

    /**
     * Does its own lookup instead of getPackageInfo2. Not-found returns null at once. Other
     * failures are reported and also end in null.
     */
    fun getAppVersion(packageName: String?, context: Context): AppVersion? {
        var versionName: String?
        var versionCode: String?
        try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            if (packageInfo != null) {
                versionName = packageInfo.versionName
                versionCode = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode.toLong()
                }).toString()
            } else {
                versionCode = null
                versionName = null
            }
        } catch (ex: PackageManager.NameNotFoundException) {
            return null
        } catch (ex: RuntimeException) {
            CrashReporter.reportException(TrackableException("Version Checker: Runtime error getting application package info. This should only happen in API < 23 devices", ex))
            versionCode = null
            versionName = null
        } catch (ex: TransactionTooLargeException) {
            CrashReporter.reportException(TrackableException("Version Checker: TransactionTooLarge getting application package info. This should only happen in API < 23 devices", ex))
            versionCode = null
            versionName = null
        }
        // Null unless both values were read, so a package without a versionName also yields null.
        return if (versionCode != null && versionName != null) {
            AppVersion(versionName, versionCode)
        } else {
            null
        }
    }
}

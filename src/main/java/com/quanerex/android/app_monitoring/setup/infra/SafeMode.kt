/*
 * Builds, once per instance, a local flag store, the app monitoring enabled flag with a default of
 * true, a storage key name and the installed app's version string. The version is resolved eagerly
 * at construction from the package manager, so later reads never query it again.
 */
package com.quanerex.android.app_monitoring.setup.infra

import android.content.Context
import android.content.pm.PackageInfo
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureFlag
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureFlagsProvider
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.LocalFlagServiceImp
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate

internal class SafeMode(context: Context) {
    val flagsProvider: FeatureFlagsProvider = LocalFlagServiceImp(context)
    val featureFlag = FeatureFlag(
        context,
        AppMonitoringFlags.APP_MONITORING_ENABLED.flagName,
        true,
    )

    val lastErrorVersionKey = "LastVersionWithError"
    val appVersion: String = run {
        // Any RuntimeException from the package lookup yields null, so the version falls through
        // to the later branches instead of failing construction.
        val packageInfo: PackageInfo? = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: RuntimeException) {
            null
        }
        val version: Any? = { info: PackageInfo? -> info?.versionName }(packageInfo)
        when {
            // A non-null versionName is returned unchanged, since it is a String.
            version is String -> version
            version is Int || version == ScannerBehaviourDelegate.sharedInstance -> version.toString()
            else -> "unknown"
        }
    }
}

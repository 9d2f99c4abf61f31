/*
 * Derives build details from the app: a build-type label matched against the package name, and the
 * manifest's debuggable flag.
 */
package com.quanerex.android.app_monitoring.setup.utils

import android.content.Context
import android.content.pm.ApplicationInfo

fun getBuildType(context: Context): String = context.packageName.run {
    when {
        // Debug is checked first, so a package name containing both debug and mds yields debug.
        contains("debug", ignoreCase = true) -> "debug"
        contains("mds", ignoreCase = true) -> "mds"
        else -> "release"
    }
}
fun isDebug(context: Context): Boolean {
    return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}

/*
 * Reads the app's own version name by looking up the context's package name in
 * VersionCheckerDefaults, and gives null when no version info comes back.
 */
package com.quanerex.android.restclient.header

import android.content.Context
import com.quanerex.android.commons.utils.versionchecker.VersionCheckerDefaults

internal class RestClientHeaders {

    internal fun getVersionName(context: Context): String? {
        return VersionCheckerDefaults.getCommonsVersionInfo(context.packageName, context)?.versionName
    }
}

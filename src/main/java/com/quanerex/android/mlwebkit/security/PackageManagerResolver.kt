/*
 * Lets the security checks query installed activities through PackageManager.
 */
package com.quanerex.android.mlwebkit.security

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

class PackageManagerResolver(
    private val packageManager: PackageManager): SecurityValidator {

    override fun queryIntentActivities(intent: Intent): List<ResolveInfo> =
        packageManager.queryIntentActivities(intent, NO_FLAGS)

    companion object {
        // With flags 0 the query is not limited to MATCH_DEFAULT_ONLY, so activities without
        // CATEGORY_DEFAULT can also be listed.
        private const val NO_FLAGS = 0
    }
}

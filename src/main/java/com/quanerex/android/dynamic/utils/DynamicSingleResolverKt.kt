/*
 * Starts an activity. Before Android 11 it first makes the intent explicit, using the first
 * default-matching activity under this app's package.
 */
package com.quanerex.android.dynamic.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

fun startSingleActivity(context: Context, intent: Intent) {
    // Before Android 11 the intent is pinned to its default activity
    val copy = intent.let {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            // If nothing matches, the intent stays implicit.
            val res = context.packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).firstOrNull()
            res?.run {
                val className = activityInfo.name
                it.setClassName(context.packageName, className)
            }
        }
        it
    }
    // The caller's intent object is itself modified, since let returns the same instance it
    // received.
    context.startActivity(copy)
}

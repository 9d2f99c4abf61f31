/*
 * Holds an app's version name and code, both as mutable strings.
 */
package com.quanerex.android.version.checker

internal data class AppsVersion(
    var versionName: String,
    var versionCode: String
)

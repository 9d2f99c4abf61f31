/*
 * Holds an app's version name and version code, both as strings.
 */
package com.tortadex.driver.webkit

data class AppVersion(
    @JvmField var versionName: String,
    @JvmField var versionCode: String
) {
    override fun toString(): String = "AppsVersion(versionName=$versionName, versionCode=$versionCode)"
}

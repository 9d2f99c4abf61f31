/*
 * Holds an app's version name, which may be null, and its version code, both as strings. Equality
 * and hashing use both fields.
 */
package com.quanerex.android.commons.utils.versionchecker

class AppsVersion(
    var versionName: String?,
    var versionCode:String
){
    override fun toString(): String = "AppsVersion(versionName=$versionName, versionCode=$versionCode)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppsVersion) return false
        if (versionName != other.versionName) return false
        if (versionCode != other.versionCode) return false

        return true
    }

    /**
     * A null versionName hashes to 0 through Kotlin's null-safe hashCode, so it cannot throw.
     */
    override fun hashCode(): Int = 31 * versionName.hashCode() + versionCode.hashCode()
}

package com.quanerex.android.authentication.signature

/**
 * Tells which signature set a calling app is checked against: the sets changed with the apps'
 * versions, so an app older than a set's minimum version still signs with the set before it.
 */
class SignatureVersionValidator {

    /**
     * True when packageName is expectedPackage and appVersion is lower than minimumVersion. The
     * first of major, minor and patch that differs decides; a version that does not match
     * [AppsVersion.VERSION_PATTERN] counts as lower.
     */
    fun isPackageOlderThan(
        expectedPackage: String,
        packageName: String,
        minimumVersion: AppsVersion,
        appVersion: AppsVersion
    ): Boolean {
        if (expectedPackage != packageName) {
            return false
        }
        val appMatch = AppsVersion.VERSION_PATTERN.find(appVersion.versionName)
        val minimumMatch = AppsVersion.VERSION_PATTERN.find(minimumVersion.versionName)
        if (appMatch == null || minimumMatch == null) {
            return true
        }
        for (componentIndex in 1..3) {
            val difference = appVersion.compareComponent(appMatch, minimumMatch, componentIndex)
            if (difference != 0) {
                return difference < ComparisonResult.EQUAL.value
            }
        }
        return false
    }
}

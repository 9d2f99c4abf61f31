package com.tortadex.driver.util.version

/**
 * A semantic version as RemediesViewUtils.parseVersion reads it: major, minor and patch numbers,
 * and the optional pre-release and build labels (null when absent).
 */
data class Version(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val preRelease: String?,
    val build: String?
)

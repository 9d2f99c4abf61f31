package com.tortadex.driver.util.version

/**
 * Dotted version names ("8.1.0") compared part by part as numbers, so "8.10.0" is newer than
 * "8.9.1". A missing part counts as 0 ("8.1" equals "8.1.0"); a part that is not a number, or a
 * suffix after one ("1-beta"), counts by its leading digits only.
 */
object VersionUtils {

    class Version(val parts: List<Int>) : Comparable<Version> {
        override fun compareTo(other: Version): Int {
            for (index in 0 until maxOf(parts.size, other.parts.size)) {
                val difference = parts.getOrElse(index) { 0 }.compareTo(other.parts.getOrElse(index) { 0 })
                if (difference != 0) {
                    return difference
                }
            }
            return 0
        }

        override fun toString(): String = parts.joinToString(".")
    }

    @JvmStatic
    fun parseVersion(version: String): Version =
        Version(version.trim().split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 })
}

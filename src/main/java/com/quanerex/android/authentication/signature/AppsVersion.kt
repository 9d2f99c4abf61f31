package com.quanerex.android.authentication.signature

import kotlin.text.MatchResult

data class AppsVersion(val versionName: String) {

    companion object {
        /**
         * Unanchored, so it also matches inside longer strings. A part beyond Int range makes
         * toInt throw NumberFormatException. For example, group 2 of 10.200.2 against 10.194.0
         * gives 6.
         */
        val VERSION_PATTERN = "([0-9]+)\\.([0-9]+)\\.([0-9]+)".toRegex()
    }

    /**
     * Returns the difference between the [componentIndex] group (1: major, 2: minor, 3: patch)
     * of both version matches.
     */
    fun compareComponent(thisResult: MatchResult, otherResult: MatchResult, componentIndex: Int): Int =
        thisResult.groupValues[componentIndex].toInt() - otherResult.groupValues[componentIndex].toInt()
}

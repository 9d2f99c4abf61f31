/*
 * Decides whether an intent can be opened by an activity whose package name starts with one of
 * three fixed prefixes.
 */
package com.quanerex.android.mlwebkit.security

import android.content.Intent

class InternalAppChecker(
    private val resolver: SecurityValidator) {

    fun hasInternalHandler(intent: Intent): Boolean {
        // If no activity resolves the intent, the list is empty and any returns false. Matching is
        // a plain string prefix, so com.tortadex.driver matches.
        val isFilledThatMatchesOurApps = resolver.queryIntentActivities(intent)
                .map { it.activityInfo.packageName }
                .any {
                    it.startsWith("com.quanerex") ||
                            it.startsWith("com.mercadopago") ||
                            it.startsWith("com.tortadex")
                }
        return isFilledThatMatchesOurApps
    }
}

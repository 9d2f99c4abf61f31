/*
 * Declares the feature switches the webkit module reads, each evaluated for a given Context, so
 * callers can depend on this interface rather than on a flag source.
 */
package com.quanerex.android.mlwebkit.security.featurechecker

import android.content.Context

interface WebKitFeatureChecker {

    fun isLoadingUrlHandlerV2Enabled(context: Context): Boolean
    fun isInternalDeeplinksEnabled(context: Context): Boolean
    fun isRefreshModeEnabled(context: Context): Boolean
    fun isWebViewPerformanceEnabled(context: Context): Boolean
    fun isWebViewGobernanceEnabled(context: Context): Boolean
    fun isNewInitializationEnabled(context: Context): Boolean
    fun isRetrieveDeeplinkWithUrlEnabled(context: Context): Boolean
    fun isWebViewLandingInjectionEnabled(context: Context): Boolean
    fun isWebkitV2Enabled(context: Context): Boolean
    fun isWebkitV2Default(context: Context): Boolean
    fun isWebkit2InternalDeeplinksEnabled(context: Context): Boolean
}

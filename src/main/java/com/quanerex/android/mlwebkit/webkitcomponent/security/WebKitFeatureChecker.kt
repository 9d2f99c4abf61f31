/*
 * Declares four feature checks, each answering from a Context whether one web view feature is
 * switched on.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.security

import android.content.Context

interface WebKitFeatureChecker {
    fun isNewInitializationEnabled(context: Context): Boolean

    fun isErrorTrackingEnabled(context: Context): Boolean

    fun isMeliSessionIdEnable(context: Context): Boolean

    fun isEvaluateJSActive(context: Context): Boolean
}

/*
 * Decides, per context, whether error tracking is enabled.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.security

import android.content.Context

interface WebKitFeatureChecker {

    fun isErrorTrackingEnabled(context: Context): Boolean
}

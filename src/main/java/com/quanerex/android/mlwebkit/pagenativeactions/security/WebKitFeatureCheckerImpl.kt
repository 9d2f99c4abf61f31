/*
 * Answers the error-tracking question through the "webview_error" gatekeeper flag of the injected
 * mapper, treating it as off by default.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.security

import android.content.Context
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper

class WebKitFeatureCheckerImpl(private val preferences: AccountRecoveryMapper) : WebKitFeatureChecker {

    override fun isErrorTrackingEnabled(context: Context) =
        preferences.isGateKeeperEnabled(context, "webview_error", false)
}

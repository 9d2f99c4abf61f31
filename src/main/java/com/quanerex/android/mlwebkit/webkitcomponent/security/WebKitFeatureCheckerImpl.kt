/*
 * Answers each feature check by asking the given AccountRecoveryMapper's isGateKeeperEnabled about
 * one fixed flag key, with false as the default for every flag.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.security

import android.content.Context
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper

/**
 * Holds no state of its own; every method passes the caller's Context straight through, so each
 * answer comes from preferences alone.
 */
class WebKitFeatureCheckerImpl(private val preferences: AccountRecoveryMapper) : WebKitFeatureChecker {
    override fun isErrorTrackingEnabled(context: Context): Boolean {
        return preferences.isGateKeeperEnabled(context, FEATURE_FLAG_ERROR_TRACKING, false)
    }

    override fun isEvaluateJSActive(context: Context): Boolean {
        return preferences.isGateKeeperEnabled(context,
            FEATURE_FLAG_EVALUATE_JS, false)
    }

    override fun isMeliSessionIdEnable(context: Context): Boolean {
        return preferences.isGateKeeperEnabled(context, FEATURE_FLAG_MELI_SESSION_ID, false)
    }

    override fun isNewInitializationEnabled(context: Context): Boolean {
        return preferences.isGateKeeperEnabled(context, FEATURE_FLAG_WEBVIEW_NEW_INIT_ENABLED, false)
    }

    /**
     * These keys are the flag names looked up through preferences; renaming one changes which flag
     * a method reads.
     */
    companion object {
       private const val FEATURE_FLAG_WEBVIEW_NEW_INIT_ENABLED = "is_webview_new_init_enabled"
        private const val FEATURE_FLAG_ERROR_TRACKING = "webview_error"
        private const val FEATURE_FLAG_MELI_SESSION_ID = "is_meli_session_id_headers_enabled"
        private const val FEATURE_FLAG_EVALUATE_JS = "is_evaluate_js_active"
    }
}

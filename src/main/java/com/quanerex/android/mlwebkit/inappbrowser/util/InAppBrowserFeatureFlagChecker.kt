package com.quanerex.android.mlwebkit.inappbrowser.util

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

class InAppBrowserFeatureFlagChecker {

    /**
     * Checks if the In App Browser feature is enabled.
     * If the remote config is not available, it returns false.
     *
     * @param context Android context
     * @return true if the In App Browser is enabled, false otherwise
     */
    fun isInAppBrowserEnabled(context: Context): Boolean = KeepniteFlags.config?.let {
        // GateKeeper is initialized on first use, and only when the remote config is present.
        if (GateKeeper.instance == null) {
            GateKeeper.init(context)
        }
        val gateKeeper = GateKeeper.instance
            ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
        // Reads the flag with false as the default.
        gateKeeper.isFeatureEnabled(INAPPBROWSER_CT_FLAGS_NAME, false)
    } ?: false

    companion object {
        private const val INAPPBROWSER_CT_FLAGS_NAME = "is_in_app_browser_enabled"
    }
}

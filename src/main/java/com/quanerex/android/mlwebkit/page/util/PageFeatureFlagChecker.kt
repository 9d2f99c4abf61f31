/*
 * Reports whether the cross-app-links gatekeeper flag is on. When no Keepnite config exists, it
 * returns false without touching GateKeeper.
 */
package com.quanerex.android.mlwebkit.page.util

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

internal class PageFeatureFlagChecker {

    fun isCrossAppLinksSupportEnable(context: Context): Boolean {
        val keepNiteConfig = KeepniteFlags.config
        return keepNiteConfig?.let {
            // GateKeeper is initialized lazily with this context on first use.
            if (GateKeeper.instance == null) GateKeeper.init(context)
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.isFeatureEnabled(WEBKIT_CROSSAPPLINKS_GATEKEEPER, false)
        } ?: false
    }

    companion object {
        private const val WEBKIT_CROSSAPPLINKS_GATEKEEPER = "is_webkit_cross_app_links_enable"
    }
}

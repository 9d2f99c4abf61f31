/*
 * Validates a refresh mode sent from web content, keeps it in refreshMode, reports success and
 * then hands the value to linker.setPageName.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost

class RefreshModeStrategy: Strategy {
    lateinit var refreshMode: String

    override fun handle(linker: WebViewHost, args: Any, resultCallback: ResultCallback) {
        val data = args as? Map<*, *>
        val refresh = data?.get("refresh_mode") as? String
        // Only 'none' and 'pull' pass. A non-Map args, a missing key or a non-String value all
        // become null here and get the same error string, leaving refreshMode unset.
        if (refresh == null || refresh != REFRESH_MODE_NONE && refresh != REFRESH_MODE_PULL) {
            resultCallback.respond(null, "The 'refresh_mode' value must be 'none' or 'pull'.")
            return
        }
        refreshMode = refresh
        resultCallback.respond("Success", null)
        linker.setPageName(refreshMode)
    }

    companion object {
        private const val REFRESH_MODE_PULL = "pull"
        private const val REFRESH_MODE_NONE = "none"
    }
}

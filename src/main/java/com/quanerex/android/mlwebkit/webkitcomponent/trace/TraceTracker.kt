/*
 * Gathers trace details into one BrowserInfo across many report calls and broadcasts it to other
 * tabs when a view track arrives. If no BrowserInfo exists, each call first creates one with
 * default values. It then merges whatever url, query params, package manager, deeplink flag and
 * tagged args it was given. After a dispatch the BrowserInfo is dropped, so the next report starts
 * a fresh one with the defaults.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.trace

import android.content.pm.PackageManager
import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.BroadcastToOtherTabsDispatcher
import com.quanerex.android.mlwebkit.webkitcomponent.model.WebArgs

class TraceTracker : TraceLogger {

    companion object {
        private const val DEEPLINK_OPEN_INTERNAL_DEEPLINK = "open_internal_deeplink"
        private const val DEEPLINK_OPEN_EXTERNAL_DEEPLINK = "open_external_deeplink"
        private const val KEY_TRACK_WEBVIEW = "key_track_webview"
    }

    /**
     * Null between a dispatch and the next report; otherwise it carries over values from earlier
     * calls.
     */
    private var browserInfo: BrowserInfo? = null

    override fun report(
        args: Any?,
        tag: String?,
        url: String?,
        queryParams: Set<*>?,
        packageManager: PackageManager?,
        openInternalDeepLink: Boolean?
    ) {
        if (browserInfo == null) {
            browserInfo = BrowserInfo().apply {
                values[DEEPLINK_OPEN_INTERNAL_DEEPLINK] = false.toString()
                values[DEEPLINK_OPEN_EXTERNAL_DEEPLINK] = false.toString()
                values["app_name"] = "not_value"
            }
        }

        // Later values overwrite earlier ones under the same key, and a null argument leaves the
        // previous value in place.
        url?.let { browserInfo?.values?.put("url", it) }
        queryParams?.let { browserInfo?.values?.put("query_params", it.toString()) }
        packageManager?.let { browserInfo?.addBrowserInfo(it) }
        openInternalDeepLink?.let { browserInfo?.values?.put(DEEPLINK_OPEN_INTERNAL_DEEPLINK, it.toString()) }

        // The tag is compared ignoring case, so "WEB_APP_INFO" matches. When WebArgs yields null,
        // nothing changes.
        if (args != null && tag != null && "web_app_info".equals(tag, true)) {
            WebArgs.fromArgs(args)?.let {
                it.performance?.appName?.let { value -> browserInfo?.values?.put("app_name", value) }
                it.governance?.nordicVersion?.let { v -> browserInfo?.appVersion = v }
            }
        }
        // Once set to true, the external deeplink flag stays true until the BrowserInfo is
        // dispatched and recreated.
        if (tag != null && DEEPLINK_OPEN_EXTERNAL_DEEPLINK.equals(tag, true)) {
            browserInfo?.values?.put(DEEPLINK_OPEN_EXTERNAL_DEEPLINK, true.toString())
        }
        args?.let { it as Map<*, *> }?.let {
            // Dispatch happens only for a map whose type is "view" under the tag track_melidata,
            // with the tag matched ignoring case.
            val isValidTrack = it["type"] != (it["type"] !is String) &&
                    "view" == it["type"] &&
                    "track_melidata".equals(tag, true)

            if (isValidTrack) {
                val bundle = Bundle().apply {
                    // Puts the whole accumulated BrowserInfo under KEY_TRACK_WEBVIEW for the other
                    // tabs.
                    putParcelable(KEY_TRACK_WEBVIEW, browserInfo)
                }
                BroadcastToOtherTabsDispatcher.dispatch(
                    "melidata_gobernance_event",
                    bundle
                )

                // Cleared after dispatch so values from this track do not carry into the next one.
                browserInfo = null
            }
        }
    }
}

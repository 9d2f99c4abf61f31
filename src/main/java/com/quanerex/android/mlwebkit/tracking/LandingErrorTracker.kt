/*
 * Reports a failed landing load to CrashReporter, wrapping the cause in a TrackableException with
 * a fixed message and adding three metadata entries: the URL, whether a WebView is available and
 * its version.
 */
package com.quanerex.android.mlwebkit.tracking

import android.content.Context
import android.net.Uri
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.mlwebkit.webkitcomponent.utils.WebViewInfoDescriptor
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate

class LandingErrorTracker(
    private val remoteConfig: ScannerBehaviourDelegate,
    private val webViewInfo: WebViewInfoDescriptor
) {
    fun trackLoadError(context: Context, url: Uri?, reason: RuntimeException) {
        // The map holds non-null Any values, so a null URL or version is replaced with a fixed
        // text. For a null url, the url entry becomes Url not available.
        val metadata = hashMapOf<String, Any>().apply {
            put(URL_KEY, url?.toString() ?: URL_NOT_AVAILABLE)
            put(IS_WEB_VIEW_AVAILABLE_KEY, webViewInfo.isAvailable(context))
            // When getWebViewVersion returns null, the entry records WebView version not available
            // instead of being left out, so every report carries all three keys.
            put(WEB_VIEW_VERSION_KEY, webViewInfo.getWebViewVersion(context) ?: WEB_VIEW_VERSION_NOT_AVAILABLE)
        }
        CrashReporter.reportWithMetadata(
            metadata,
            TrackableException(LOADING_ERROR_MESSAGE, reason)
        )
    }

    companion object {
        private const val LOADING_ERROR_MESSAGE = "Error loading WebKitLanding Layout"
        private const val URL_KEY = "url"
        private const val IS_WEB_VIEW_AVAILABLE_KEY = "is_web_view_available"
        private const val URL_NOT_AVAILABLE = "Url not available"
        private const val WEB_VIEW_VERSION_KEY = "web_view_version"
        private const val WEB_VIEW_VERSION_NOT_AVAILABLE = "WebView version not available"
    }
}

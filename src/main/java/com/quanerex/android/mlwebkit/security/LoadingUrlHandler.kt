/*
 * Sorts a URI into a UrlType so the caller can choose how to open it.
 */
package com.quanerex.android.mlwebkit.security

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewConfigManager

class LoadingUrlHandler(
    private val internalChecker: InternalAppChecker) {

    enum class UrlType { SAME_APP, INTERNAL_APP, BROWSER, AUTHORIZED_WEB_VIEW, UNKNOWN }

    fun resolveUrlType(uri: Uri, context: Context): UrlType {
        // The first matching branch wins. An override URI is never checked against installed
        // handlers. A URI with host browser becomes BROWSER only when shouldOverrideUrl is true;
        // otherwise it goes through the later checks.
        return when {
                WebViewConfigManager.shouldOverrideUrl(uri, context) -> {
                if ("browser" == uri.host) UrlType.BROWSER else UrlType.SAME_APP
            }
            // This builds an ACTION_VIEW intent for the URI and asks InternalAppChecker about it.
            internalChecker.hasInternalHandler(Intent(Intent.ACTION_VIEW, uri)) -> UrlType.INTERNAL_APP
            WebViewConfigManager.isAllowedUrl(uri) -> UrlType.AUTHORIZED_WEB_VIEW
            else -> UrlType.UNKNOWN
        }
    }
}

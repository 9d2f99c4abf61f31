package com.quanerex.android.mlwebkit.webkitcomponent.utils

import android.content.Context
import androidx.webkit.WebViewCompat
import com.quanerex.android.mlwebkit.webkitcomponent.system.SystemWebViewChecker

/**
 * Class responsible for retrieving WebView information.
 */
class WebViewInfoDescriptor {
    /**
     * @return A boolean representing the availability of the webview
     * @param context Any
     */
    fun isAvailable(context: Context): Boolean {
        // A new checker is created on every call.
        return SystemWebViewChecker().isAvailable(context)
    }

    /**
     * @return A string with the WebView version name, or null if no WebView package is available
     * @param context Any
     */
    fun getWebViewVersion(context: Context): String? {
        // Null either when no WebView package is found or when that package reports no version
        // name.
        return WebViewCompat.getCurrentWebViewPackage(context)?.versionName
    }
}

/*
 * Treats the system WebView as available exactly when WebViewCompat reports a current WebView
 * package.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.system

import android.content.Context
import androidx.webkit.WebViewCompat

class SystemWebViewChecker : SystemAppChecker {

    override fun isAvailable(context: Context): Boolean {
        val packageInfo = WebViewCompat.getCurrentWebViewPackage(context)
        return packageInfo != null
    }
}

package com.quanerex.android.hub.ui.activity.webview.cookies

import android.webkit.ValueCallback

/**
 * Runs the given completion once the WebView reports that cookie removal has finished, whatever
 * the reported result.
 */
class RemoveCookiesCallback(
    private val completion: () -> Unit
) :
    ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        completion()
    }
}

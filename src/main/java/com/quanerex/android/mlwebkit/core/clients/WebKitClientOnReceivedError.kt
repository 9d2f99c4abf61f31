package com.quanerex.android.mlwebkit.core.clients

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest

internal suspend fun WebKitClient.onReceivedError(error: WebResourceError?, request: WebResourceRequest?) {
    interceptors.errorInterceptors.forEach {
        // The error details are read for each provider but not passed on to it.
        val errorCode = error?.errorCode
        // Parameters may be null, and toString on a null description or url yields the text
        // "null".
        val description = error?.description.toString()
        val url = request?.url.toString()
        val isForMainFrame = request?.isForMainFrame
        it.provide()
    }
}

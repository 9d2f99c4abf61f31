package com.quanerex.android.mlwebkit.core.clients

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * Every response provider is invoked once per HTTP error, whether or not it hit the main frame.
 */
internal suspend fun WebKitClient.onReceivedHttpError(errorResponse: WebResourceResponse?, request: WebResourceRequest?) {
    interceptors.errorInterceptors.forEach {
        // The response details are read for each provider but not passed on to it.
        val statusCode = errorResponse?.statusCode
        val reasonPhrase = errorResponse?.reasonPhrase
        val url = request?.url.toString()
        val isForMainFrame = request?.isForMainFrame
        it.provide()
    }
}

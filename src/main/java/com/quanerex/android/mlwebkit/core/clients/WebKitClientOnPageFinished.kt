/*
 * Hands lastError to each load-finished interceptor's handleError, in list order; url is unused.
 */
package com.quanerex.android.mlwebkit.core.clients

internal suspend fun WebKitClient.onPageFinished(url: String) {
    interceptors.loadFinishedInterceptors.forEach {
        it.handleError(lastError)
    }
}

/*
 * On each page start, sets every load-started interceptor's state to DISABLED; url and favicon go
 * unused.
 */
package com.quanerex.android.mlwebkit.core.clients

import android.graphics.Bitmap
import com.quanerex.android.hub.ui.activity.webview.interceptors.BackNavigationState

internal fun WebKitClient.onPageStarted(url: String, favicon: Bitmap?) {
    interceptors.loadStartedInterceptors.forEach {
        it.state = BackNavigationState.DISABLED
    }
}

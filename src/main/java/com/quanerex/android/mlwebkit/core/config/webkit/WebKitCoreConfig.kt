/*
 * Bundles the settings a WebKit core needs into one value: user agent, file access and
 * wide-viewport flags, interceptors, native API, native actions, listeners and optional callbacks.
 */
package com.quanerex.android.mlwebkit.core.config.webkit

import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.config.webview.WebViewCallback
import com.quanerex.android.mlwebkit.core.config.webview.WebViewOptions
import com.quanerex.android.mlwebkit.page.tracker.PageLoadTracker
import com.quanerex.android.mlwebkit.page.tracker.PageTracker
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.core.interceptors.Interceptors

/**
 * As a data class, equals, hashCode and copy cover all ten properties, and that includes the
 * current contents of the three MutableList properties, which can still be changed through the
 * shared references.
 */
data class WebKitCoreConfig(
    val userAgent: String,
    val isFileAccessAllowed: Boolean,
    val interceptors: Interceptors,
    val webKitNativeApi: WebViewApi,
    val nativeActions: MutableList<PageNativeAction<*>>,
    val startupExecuteListeners: MutableList<PageLoadTracker>,
    val commandExecuteListeners: MutableList<PageTracker>,
    val fileChooserLauncher: WebViewOptions?,
    val javascriptConsoleLogger: WebViewCallback?,
    val isWideViewPortEnabled: Boolean?
)

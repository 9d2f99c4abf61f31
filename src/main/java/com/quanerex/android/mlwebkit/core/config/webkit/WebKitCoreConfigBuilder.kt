package com.quanerex.android.mlwebkit.core.config.webkit

import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.config.webview.WebViewCallback
import com.quanerex.android.mlwebkit.core.config.webview.WebViewOptions
import com.quanerex.android.mlwebkit.page.tracker.PageLoadTracker
import com.quanerex.android.mlwebkit.page.tracker.PageTracker
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.core.interceptors.Interceptors

class WebKitCoreConfigBuilder {
    var userAgentProvider: ((String) -> String)? = null
    var interceptors: (InterceptorLists.() -> Unit)? = null
    var isFileAccessAllowed: Boolean? = null
    var isWideViewPortEnabled: Boolean? = null
    var webKitNativeApi: WebViewApi? = null
    var nativeActions: List<PageNativeAction<*>>? = null
    var startupExecuteListeners: List<PageLoadTracker>? = null
    var commandExecuteListeners: List<PageTracker>? = null
    var fileChooserLauncher: WebViewOptions? = null
    var javascriptConsoleLogger: WebViewCallback? = null

    /**
     * Changes defaultInterceptors in place and returns that same instance. Custom interceptors go
     * after the defaults in each list, so defaults keep their earlier positions. With no interceptors
     * block, every list is left unchanged. Each call appends again, so applying twice to one
     * instance duplicates entries.
     */
    fun applyTo(defaultInterceptors: Interceptors): Interceptors {
        // Only the interceptors block is run here. It fills a fresh InterceptorLists, so nothing from an
        // earlier call carries over.
        val interceptorListBuilder = InterceptorLists().apply {
            interceptors?.invoke(this)
        }

        defaultInterceptors.resourceRequestInterceptors.addAll(interceptorListBuilder.resourceRequestInterceptors)
        defaultInterceptors.beforeLoadUrlInterceptors.addAll(interceptorListBuilder.beforeLoadUrlInterceptors)
        defaultInterceptors.navigationInterceptors.addAll(interceptorListBuilder.navigationInterceptors)
        defaultInterceptors.loadStartedInterceptors.addAll(interceptorListBuilder.loadStartedInterceptors)
        defaultInterceptors.loadFinishedInterceptors.addAll(interceptorListBuilder.loadFinishedInterceptors)
        defaultInterceptors.errorInterceptors.addAll(interceptorListBuilder.errorInterceptors)
        defaultInterceptors.onBridgeJsConnectedInterceptors.addAll(interceptorListBuilder.onBridgeJsConnectedInterceptors)

        return defaultInterceptors
    }
}

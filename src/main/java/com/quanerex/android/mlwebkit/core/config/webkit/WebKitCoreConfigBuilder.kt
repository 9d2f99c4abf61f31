package com.quanerex.android.mlwebkit.core.config.webkit

import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.config.webview.FileChooserLauncher
import com.quanerex.android.mlwebkit.core.config.webview.WebViewConsoleLog
import com.quanerex.android.mlwebkit.core.interceptors.Interceptors

internal class WebKitCoreConfigBuilder {
    var onConfigure: (InterceptorLists.() -> Unit)? = null
    var configure: (InterceptorLists.() -> Unit)? = null
    var isFileAccessAllowed: Boolean? = null
    var isWideViewPortEnabled: Boolean? = null
    var webKitNativeApi: WebViewApi? = null
    var nativeActions: List<NativeAction<*>>? = null
    var startupExecuteListeners: List<StartupExecuteListenerAction>? = null
    var commandExecuteListeners: List<CommandExecuteListenerAction>? = null
    var fileChooserLauncher: FileChooserLauncher? = null
    var javascriptConsoleLogger: WebViewConsoleLog? = null

    /**
     * Changes defaultInterceptors in place and returns that same instance. Custom interceptors go
     * after the defaults in each list, so defaults keep their earlier positions. With no configure
     * block, every list is left unchanged. Each call appends again, so applying twice to one
     * instance duplicates entries.
     */
    fun applyTo(defaultInterceptors: Interceptors): Interceptors {
        // Only configure is run here. It fills a fresh InterceptorLists, so nothing from an
        // earlier call carries over.
        val interceptorListBuilder = InterceptorLists().apply {
            configure?.invoke(this)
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

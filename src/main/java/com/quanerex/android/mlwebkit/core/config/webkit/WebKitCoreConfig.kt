package com.quanerex.android.mlwebkit.core.config.webkit

import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.config.webview.FileChooserLauncher
import com.quanerex.android.mlwebkit.core.config.webview.WebViewConsoleLog
import com.quanerex.android.mlwebkit.core.interceptors.Interceptors

/**
 * Built by WebKitCoreConfigBuilder. A null fileChooserLauncher, javascriptConsoleLogger or
 * isWideViewPortEnabled means that option was not set.
 */
internal data class WebKitCoreConfig(
    val userAgent: String,
    val isFileAccessAllowed: Boolean,
    val interceptors: Interceptors,
    val webKitNativeApi: WebViewApi,
    val nativeActions: List<NativeAction<*>>,
    val startupExecuteListener: List<StartupExecuteListenerAction>,
    val commandExecuteListener: List<CommandExecuteListenerAction>,
    val fileChooserLauncher: FileChooserLauncher?,
    val javascriptConsoleLogger: WebViewConsoleLog?,
    val isWideViewPortEnabled: Boolean?
)

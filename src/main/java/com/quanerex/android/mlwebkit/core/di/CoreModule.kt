/*
 * Tells a DependencyModule how to build the core WebKit objects. Each factory block constructs one
 * type and fills its constructor from the container. Building a WebViewConfig pulls WebKitUtils,
 * both clients and the JavaScript channel from this module. The channel and WebKitClient also need
 * Interceptors and CoroutineScope, and no block here provides those.
 */
package com.quanerex.android.mlwebkit.core.di

import android.webkit.WebView
import com.quanerex.android.mlwebkit.core.action.NativeActionEngine
import com.quanerex.android.mlwebkit.core.clients.WebKitChromeClient
import com.quanerex.android.mlwebkit.core.clients.WebKitClient
import com.quanerex.android.mlwebkit.core.config.webview.WebViewConfig
import com.quanerex.android.mlwebkit.core.interceptors.Interceptors
import com.quanerex.android.mlwebkit.core.js.WebKitJavascriptChannel
import com.quanerex.android.mlwebkit.core.js.message.webappinfo.WebApplicationInfo
import com.quanerex.android.mlwebkit.core.navigation.NavigationHistory
import com.quanerex.android.mlwebkit.core.utils.WebKitUtils
import com.quanerex.android.mlwebkit.utils.di.DependencyModule
import kotlinx.coroutines.CoroutineScope

internal val coreModule: DependencyModule = DependencyModule {
    factory {
        WebKitUtils()
    }

    // Resolving this config also needs, through the channel, a WebView, CoroutineScope and
    // NativeActionEngine, plus Interceptors through both the client and the channel.
    factory {
        WebViewConfig(
            resolve(WebKitUtils::class.java),
            resolve(WebKitClient::class.java),
            resolve(WebKitChromeClient::class.java),
            resolve(WebKitJavascriptChannel::class.java)
        )
    }

    // This is the only block here that fetches its dependency with getOrNull rather than resolve.
    factory {
        NavigationHistory(
            getOrNull(WebView::class.java)
        )
    }

    // Needs a WebView and also pulls in NativeActionEngine and the CoroutineScope, which are registered outside
    // this module.
    factory {
        WebKitJavascriptChannel(
            resolve(WebView::class.java),
            resolve(CoroutineScope::class.java),
            resolve(NativeActionEngine::class.java),
            resolve(Interceptors::class.java),
            resolve(WebApplicationInfo::class.java)
        )
    }

    factory {
        WebKitClient(
            resolve(Interceptors::class.java),
            resolve(CoroutineScope::class.java)
        )
    }

    factory {
        WebKitChromeClient()
    }

    factory {
        WebApplicationInfo()
    }
}

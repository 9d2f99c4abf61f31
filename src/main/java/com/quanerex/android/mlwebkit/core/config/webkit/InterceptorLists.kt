/*
 * Holds seven interceptor lists, each empty until assigned, and serves as the receiver of the
 * builder's interceptors block. WebKitCoreConfigBuilder.applyTo creates a fresh instance, runs the
 * block on it, and then appends each list to the matching list of an Interceptors object.
 */
package com.quanerex.android.mlwebkit.core.config.webkit

import com.quanerex.android.hub.ui.activity.webview.interceptors.BackNavigationInterceptor
import com.quanerex.android.mlwebkit.core.interceptors.ErrorHandler
import com.quanerex.android.mlwebkit.core.interceptors.NavigationInterceptor
import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor
import com.quanerex.android.mlwebkit.core.interceptors.ResourceInterceptor
import com.quanerex.android.mlwebkit.core.interceptors.ResponseProvider
import com.quanerex.android.mlwebkit.page.interceptors.bridgeconnect.BridgeConnectInterceptor

class InterceptorLists {

    /**
     * Each property holds a read-only List, so the block sets a whole list by assignment; if the
     * same property is assigned twice, only the last list is kept.
     */
    var resourceRequestInterceptors: List<ResourceInterceptor> = emptyList()
    var navigationInterceptors: List<NavigationInterceptor> = emptyList()
    var loadStartedInterceptors: List<BackNavigationInterceptor> = emptyList()
    var loadFinishedInterceptors: List<ErrorHandler> = emptyList()
    var beforeLoadUrlInterceptors: List<RequestInterceptor> = emptyList()
    var errorInterceptors: List<ResponseProvider> = emptyList()
    var onBridgeJsConnectedInterceptors: List<BridgeConnectInterceptor> = emptyList()
}

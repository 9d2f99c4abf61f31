/*
 * Groups seven mutable lists of hook objects, one list per web view event, each empty by default,
 * into one holder passed around by reference. Because the lists are mutable, hooks can be added
 * after construction. The connect handler reads onBridgeJsConnectedInterceptors when the page
 * connects.
 */
package com.quanerex.android.mlwebkit.core.interceptors

import com.quanerex.android.hub.ui.activity.webview.interceptors.BackNavigationInterceptor
import com.quanerex.android.mlwebkit.page.interceptors.bridgeconnect.BridgeConnectInterceptor

/**
 * As a data class, copy() is shallow, so a copy shares the same list instances with the original.
 */
data class Interceptors(
    val resourceRequestInterceptors: MutableList<ResourceInterceptor> = mutableListOf(),
    val navigationInterceptors: MutableList<NavigationInterceptor> = mutableListOf(),
    val loadStartedInterceptors: MutableList<BackNavigationInterceptor> = mutableListOf(),
    val loadFinishedInterceptors: MutableList<ErrorHandler> = mutableListOf(),
    val beforeLoadUrlInterceptors: MutableList<RequestInterceptor> = mutableListOf(),
    val errorInterceptors: MutableList<ResponseProvider> = mutableListOf(),
    val onBridgeJsConnectedInterceptors: MutableList<BridgeConnectInterceptor> = mutableListOf(),
)

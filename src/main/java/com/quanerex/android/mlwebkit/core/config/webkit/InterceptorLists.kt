package com.quanerex.android.mlwebkit.core.config.webkit

/**
 * Every list starts empty, so a configure block needs to set only the kinds it uses. Unset kinds
 * add nothing.
 */
class InterceptorLists {

    var resourceRequestInterceptors: List<ResourceRequestInterceptor> = emptyList()
    var navigationInterceptors: List<NavigationInterceptor> = emptyList()
    var loadStartedInterceptors: List<LoadStartedInterceptor> = emptyList()
    var loadFinishedInterceptors: List<LoadFinishedInterceptor> = emptyList()
    var beforeLoadUrlInterceptors: List<BeforeLoadUrlInterceptor> = emptyList()
    var errorInterceptors: List<ErrorInterceptor> = emptyList()
    var onBridgeJsConnectedInterceptors: List<OnBridgeJsConnectedInterceptor> = emptyList()
}

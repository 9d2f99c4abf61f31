package com.quanerex.android.mlwebkit.core.interceptors

import com.quanerex.android.mlwebkit.page.interceptors.bridgeconnect.BridgeConnectInterceptor

data class Interceptors(
    var resourceRequestInterceptors: MutableList<Any> = mutableListOf(),
    val navigationInterceptors: MutableList<Any> = mutableListOf(),
    val loadStartedInterceptors: MutableList<Any> = mutableListOf(),
    val loadFinishedInterceptors: MutableList<Any> = mutableListOf(),
    val beforeLoadUrlInterceptors: MutableList<Any> = mutableListOf(),
    val errorInterceptors: MutableList<Any> = mutableListOf(),
    val onBridgeJsConnectedInterceptors: MutableList<BridgeConnectInterceptor> = mutableListOf(),
)

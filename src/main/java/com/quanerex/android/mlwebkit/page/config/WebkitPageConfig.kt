package com.quanerex.android.mlwebkit.page.config

/**
 * WebkitConfigResolver appends these entries after defaultConfig.
 */
data class WebkitPageConfig(
    var nativeActions: List<WebkitNativeAction<*>> = listOf(), // Global & Page specific Native Actions, default = empty
    var interceptors: WebkitPageInterceptors = WebkitPageInterceptors(), // Global & Page specific interceptors
)

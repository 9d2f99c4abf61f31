package com.quanerex.android.mlwebkit.page.config

import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

/**
 * WebkitConfigResolver appends these entries after defaultConfig.
 */
data class WebkitPageConfig(
    @JvmField var nativeActions: List<PageNativeAction<*>> = listOf(), // Global & Page specific Native Actions, default = empty
    @JvmField var interceptors: WebkitPageInterceptors = WebkitPageInterceptors(), // Global & Page specific interceptors
)

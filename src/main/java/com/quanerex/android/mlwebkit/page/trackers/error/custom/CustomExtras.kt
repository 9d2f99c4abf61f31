package com.quanerex.android.mlwebkit.page.trackers.error.custom

/**
 * Identifies the WebView class and whether the WebView is a custom one or not.
 */
internal data class CustomExtras(
    /** True if the WebView is a custom one. */
    val isCustomWebView: Boolean,
    /** Class name of the WebView. */
    val className: String,
)

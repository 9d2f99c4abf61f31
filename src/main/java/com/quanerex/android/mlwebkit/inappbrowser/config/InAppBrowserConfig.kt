/*
 * Holds the parsed browser options: target URL, toolbar hex color, title flag and back-stack flag.
 */
package com.quanerex.android.mlwebkit.inappbrowser.config

data class InAppBrowserConfig(
    val url: String?,
    val color: String,
    val showTitle: Boolean,
    val keepOnStack: Boolean
)

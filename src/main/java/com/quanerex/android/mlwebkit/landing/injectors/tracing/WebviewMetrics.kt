package com.quanerex.android.mlwebkit.landing.injectors.tracing

/**
 * The web view metrics the landing records; each is kept under its name.
 */
enum class WebviewMetrics {
    /** From the start of a page load until the web app is shown. */
    TIME_TO_WEB
}

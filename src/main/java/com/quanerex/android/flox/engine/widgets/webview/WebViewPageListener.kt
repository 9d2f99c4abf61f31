package com.quanerex.android.flox.engine.widgets.webview

/**
 * The page that a FloxWebViewClient reports its web view's events to; WebviewBrickView is the
 * one implementation.
 */
interface WebViewPageListener

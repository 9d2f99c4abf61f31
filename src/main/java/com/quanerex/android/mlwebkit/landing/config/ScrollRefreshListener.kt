package com.quanerex.android.mlwebkit.landing.config

import android.view.ViewTreeObserver
import android.webkit.WebView

/**
 * Keeps pull-to-refresh enabled only while the web view is scrolled to the top.
 */
internal class ScrollRefreshListener(
    private val webView: WebView,
    private val owner: RefreshController
) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        // Any offset from the top turns the gesture off, so a downward drag scrolls the page
        // instead of starting a refresh.
        if (webView.scrollY == 0) {
            owner.swipeRefresh.isEnabled = true
        } else {
            if (owner.swipeRefresh.isEnabled) {
                owner.swipeRefresh.isEnabled = false
            }
        }
    }
}

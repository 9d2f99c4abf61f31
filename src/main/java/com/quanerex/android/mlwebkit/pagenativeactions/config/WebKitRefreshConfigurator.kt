/*
 * Controls whether a swipe-to-refresh layout around a web view may be used. Pull is off from
 * construction. setUpRefreshModePull turns it on only when refreshMode is "pull", hooks a scroll
 * listener to the web view, and registers a callback that keeps pull enabled only while no
 * requests are pending.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.config

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quanerex.android.mlwebkit.core.WebKitView
import com.quanerex.android.mlwebkit.core.WebViewScrollListener

class WebKitRefreshConfigurator(val refreshLayout: SwipeRefreshLayout) {

    var refreshMode: String = "none"

    init {
        refreshLayout.isEnabled = false
    }

    fun setUpRefreshModePull(onRefreshListener: SwipeRefreshLayout.OnRefreshListener, view: WebKitView?) {
        if (refreshMode == "pull") {
            refreshLayout.setOnRefreshListener(onRefreshListener)
            refreshLayout.isEnabled = true
            view?.let {
                if (it.pendingRequests.isEmpty()) { // avoid multiple listeners
                    val viewTreeObserver = it.webView?.viewTreeObserver
                    if (viewTreeObserver != null && viewTreeObserver.isAlive) {
                        viewTreeObserver.addOnScrollChangedListener(WebViewScrollListener(it))
                    }
                }

                // This callback is added on every call. A value of 0 enables pull, while null or
                // any other count, for example 2, disables it.
                it.pendingRequests.add { pendingRequests ->
                    refreshLayout.isEnabled = pendingRequests != null && pendingRequests == 0
                }
            }
        } else {
            refreshLayout.isEnabled = false
        }
    }

    fun normalizeRefreshMode(refreshModeData: String?) = when (refreshModeData) {
        "pull" -> "pull"
        else -> "none"
    }
}

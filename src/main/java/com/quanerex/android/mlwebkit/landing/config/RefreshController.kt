/*
 * Gates pull-to-refresh on a SwipeRefreshLayout. loadRefreshMode sets mode first, and
 * enableRefresh then reads it. Only "pull" with a non-null web view enables the layout and
 * attaches a ScrollRefreshListener; every other mode disables it.
 */
package com.quanerex.android.mlwebkit.landing.config

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshController(
    val swipeRefresh: SwipeRefreshLayout
) {

    var mode = "none"

    init {
        // Starts disabled so no refresh gesture fires before enableRefresh runs.
        swipeRefresh.isEnabled = false
    }

    fun enableRefresh(refreshListener: SwipeRefreshLayout.OnRefreshListener, webView: WebView?) {
        when (mode) {
            "pull" -> {
                if (webView == null) {
                    disable()
                    return
                }
                swipeRefresh.setOnRefreshListener(refreshListener)
                swipeRefresh.isEnabled = true
                webView.viewTreeObserver.addOnScrollChangedListener(
                    ScrollRefreshListener(webView, this))
            }
            "none" -> disable()
            else -> disable()
        }
    }

    fun loadRefreshMode(savedInstanceState: Bundle?, parsedUri: Uri?) {
        // Saved state takes priority over the URI's refresh_mode, and a missing value from either
        // source gives "none".
        mode = if (savedInstanceState != null) {
            savedInstanceState.getString("current_refresh_mode")
                ?: "none"
        } else {
            parsedUri?.getQueryParameter("refresh_mode")
                ?: "none"
        }
    }

    fun stopRefreshing() {
        if (swipeRefresh.isRefreshing) {
            swipeRefresh.isRefreshing = false
        }
    }

    private fun disable() {
        swipeRefresh.isEnabled = false
    }
}

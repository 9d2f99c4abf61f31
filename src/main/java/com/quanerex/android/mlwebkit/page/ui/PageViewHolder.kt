/*
 * Inflates the page layout without attaching it, then looks up the spinner, error frame, toolbar
 * and swipe-refresh views once, at construction. renderState picks which of these is visible for
 * the given page view state. A state carrying an error descriptor builds the error screen. DEFAULT
 * shows the spinner unless a pull-to-refresh is already running, and ALTERNATE shows the web view.
 * webView starts null and must be assigned by the caller; until then every visibility change aimed
 * at it is skipped.
 */
package com.quanerex.android.mlwebkit.page.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tortadex.android.components.ui.component.FunctionClickListener
import com.tortadex.driver.R
import com.quanerex.android.mlwebkit.core.WebKitView
import com.quanerex.android.ui.widgets.MeliSpinner
import com.quanerex.android.uicomponents.toolbar.MeliToolbar

class PageViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?) {

    /**
     * attachToRoot is false, so the caller must add rootView to a parent; parent only supplies
     * layout params.
     */
    val rootView: View =
        layoutInflater.inflate(R.layout.fragment_webkit_page, parent, false)

    /**
     * These initializers rely on rootView being declared and set above them, because each calls
     * findViewById on it.
     */
    var spinner: MeliSpinner? = findViewById(R.id.webkit_view_spinner) as MeliSpinner?
    var errorFrame: FrameLayout? = findViewById(R.id.webkit_frame_layout_screen_error) as FrameLayout?
    var toolbar: MeliToolbar? = findViewById(R.id.webkit_toolbar) as MeliToolbar?
    var webView: WebKitView? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = findViewById(R.id.landing_swipe_refresh_layout) as SwipeRefreshLayout?

    fun findViewById(id: Int): View {
        return rootView.findViewById(id)
    }

    fun renderState(state: PageViewState) {
        when (state) {
            is PageLogHandler -> {
                val handler = state.handler
                // The whole block runs only when errorFrame exists, so a missing error frame also
                // leaves the refresh indicator and other views untouched.
                errorFrame?.run {
                    val descriptor = handler
                    val retry = descriptor.onRetry
                    // Retry action is only offered when the descriptor has one
                    val retryListener = if (retry == null) null else FunctionClickListener({ retry.invoke() }, 1)
                    ScreenHelpers.showErrorScreen(this, retryListener, descriptor.errorHandler)
                    swipeRefreshLayout?.isRefreshing = false
                    visibility = View.VISIBLE
                    spinner?.visibility = View.GONE
                    webView?.visibility = View.GONE
                }
            }
            DefaultPageLogger.DEFAULT -> {
                // While a pull-to-refresh is running, only the spinner is hidden, and the error
                // frame and web view keep their current visibility.
                if (swipeRefreshLayout?.isRefreshing == true) {
                    spinner?.visibility = View.GONE
                } else {
                    spinner?.visibility = View.VISIBLE
                    errorFrame?.visibility = View.GONE
                    webView?.visibility = View.GONE
                }
            }
            DefaultPageLogger.ALTERNATE -> {
                swipeRefreshLayout?.isRefreshing = false
                webView?.visibility = View.VISIBLE
                errorFrame?.visibility = View.GONE
                spinner?.visibility = View.GONE
            }
        }
    }
}

/*
 * Turns the outcome of a page load into the page's visible state. handleError receives null after
 * a successful load and a RequestErrorInfo after a failed one, and in either case calls
 * renderState on the PageViewHolder exactly once. For a failure, the WebViewClient error code is
 * reduced to one of a small set of WebkitPageError values, which is wrapped in a descriptor with
 * no extra detail.
 */
package com.quanerex.android.mlwebkit.page.interceptors.loadfinished

import android.webkit.WebViewClient.ERROR_AUTHENTICATION
import android.webkit.WebViewClient.ERROR_BAD_URL
import android.webkit.WebViewClient.ERROR_FAILED_SSL_HANDSHAKE
import android.webkit.WebViewClient.ERROR_IO
import android.webkit.WebViewClient.ERROR_PROXY_AUTHENTICATION
import android.webkit.WebViewClient.ERROR_REDIRECT_LOOP
import android.webkit.WebViewClient.ERROR_TOO_MANY_REQUESTS
import android.webkit.WebViewClient.ERROR_UNSAFE_RESOURCE
import android.webkit.WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME
import android.webkit.WebViewClient.ERROR_UNSUPPORTED_SCHEME
import com.quanerex.android.mlwebkit.core.error.RequestErrorInfo
import com.quanerex.android.mlwebkit.core.interceptors.ErrorHandler
import com.quanerex.android.mlwebkit.page.ui.DefaultPageLogger
import com.quanerex.android.mlwebkit.page.ui.PageLogHandler
import com.quanerex.android.mlwebkit.page.ui.PageViewHolder
import com.quanerex.android.mlwebkit.page.ui.WebkitPageError
import com.quanerex.android.mlwebkit.page.ui.WebkitPageErrorDescriptor
import com.quanerex.android.mlwebkit.page.util.PageUtils

class LoadErrorInterceptor(private val pageView: PageViewHolder, private val reloader: () -> Unit, private val errorHelper: PageUtils) :
    ErrorHandler {

    override fun handleError(error: RequestErrorInfo?) {
        if (error == null) {
            // A null error is a successful load, so the loaded page is shown.
            pageView.renderState(DefaultPageLogger.ALTERNATE)
        } else {
            // Maps WebViewClient error codes to the page error shown to the user
            val webkiPageError = when (error.errorCode) {
                // Malformed URLs and schemes that WebView cannot load both show as an invalid URL.
                ERROR_BAD_URL, ERROR_UNSUPPORTED_SCHEME -> {
                    WebkitPageError.INVALID_URL_ERROR
                }
                // Every authentication-related code, including proxy authentication and
                // unsupported auth schemes, collapses into one authentication error.
                ERROR_AUTHENTICATION, ERROR_PROXY_AUTHENTICATION, ERROR_UNSUPPORTED_AUTH_SCHEME -> {
                    WebkitPageError.AUTHENTICATION_ERROR
                }
                ERROR_REDIRECT_LOOP -> WebkitPageError.REDIRECT_LOOP_ERROR
                ERROR_TOO_MANY_REQUESTS -> WebkitPageError.TOO_MANY_REQUESTS_ERROR
                ERROR_UNSAFE_RESOURCE -> WebkitPageError.UNSAFE_RESOURCE_ERROR
                // I/O failures and failed SSL handshakes both show as a server error. Any code not
                // listed here, such as a timeout or a failed host lookup, falls to the unknown
                // client error.
                ERROR_IO, ERROR_FAILED_SSL_HANDSHAKE -> WebkitPageError.SERVER_ERROR
                else -> WebkitPageError.UNKNOWN_CLIENT_ERROR
            }

            // The descriptor's second argument is always null, so only the kind of error reaches
            // the view.
            pageView.renderState(PageLogHandler(WebkitPageErrorDescriptor(webkiPageError, null)))
        }
    }
}

/*
 * Handles a URI that wraps a web address. An empty URI is shown as an empty-URL error. Otherwise
 * the address in its url query parameter is opened in an external app when it has an http scheme.
 * Every path returns Handled, so the WebView never loads the outer URI, and a server-side redirect
 * also closes the current screen.
 */
package com.quanerex.android.mlwebkit.page.interceptors.navigation.command

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quanerex.android.mlwebkit.core.interceptors.InterceptionResult
import com.quanerex.android.mlwebkit.page.ui.PageLogHandler
import com.quanerex.android.mlwebkit.page.ui.PageViewHolder
import com.quanerex.android.mlwebkit.page.ui.WebkitPageError
import com.quanerex.android.mlwebkit.page.ui.WebkitPageErrorDescriptor

class HttpUrlNavigation(
    private val context: Context,
    private val view: PageViewHolder,
    private val closer: ActivityCloser
) : NavigationCommandInterceptor {

    override fun intercept(uri: Uri, params: NavigationCommandParams): InterceptionResult {
        val url = uri.toString()
        // This checks the whole string, so it only catches a URI that is entirely empty. The
        // screen stays open and nothing is launched.
        if (url.isEmpty()) {
            view.renderState(
                PageLogHandler(
                    WebkitPageErrorDescriptor(
                        error = WebkitPageError.EMPTY_URL_ERROR,
                        null
                    )
                )
            )
            return InterceptionResult.Handled
        }

        // Without a url parameter nothing is launched, yet the result is still Handled.
        uri.getQueryParameter("url")?.let {
            val realUri = Uri.parse(it)
            val realUrl = realUri.scheme ?: ""
            // The prefix test accepts both http and https. Any other scheme, or a value with no
            // scheme (which becomes ""), is ignored without any error shown.
            if (realUrl.startsWith("http")) {
                val openUrlInBrowserIntent = Intent(Intent.ACTION_VIEW, realUri)
                context.startActivity(openUrlInBrowserIntent)
            }
        }

        if (params.isServerSideRedirect) {
            closer.closeScreen()
        }

        return InterceptionResult.Handled
    }
}

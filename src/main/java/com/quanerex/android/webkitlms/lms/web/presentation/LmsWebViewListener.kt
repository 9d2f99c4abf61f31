/*
 * Handles web view events for the LMS fragment. A load error shows an error message. Each
 * intercepted request is saved as the fragment's last URL and then inspected: courseware URLs go
 * to the activity's preferences, and a same-host URL ending in /finish starts the module's view
 * model and passes the URL to the fragment through the presenter's view. The progress indicator is
 * shown in onPageFinished and hidden in onBackPressed2.
 */
package com.quanerex.android.webkitlms.lms.web.presentation

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.core.provider.CodeValue
import com.tortadex.driver.R
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.mlwebkit.webkitcomponent.UriOptions
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewEventListener
import com.quanerex.android.webkitlms.lms.web.di.LmsModule
import java.net.URI

internal class LmsWebViewListener(
    private val fragment: WebKitLmsFragment
) : WebViewEventListener {

    override fun onReceivedError(
        webViewComponent: WebViewComponent,
        rc: Int,
        desc: String,
        failingUrl: String
    ) {
        fragment.showMessage(MessageType.ERROR)
    }

    override fun shouldOverrideUrlLoading(webView: WebViewComponent, url: String): Boolean {
        return false
    }

    override fun onReceivedHttpError(wv: WebViewComponent, req: UriOptions?, res: CodeValue?) {

    }

    override fun shouldInterceptRequest(
        view: WebViewComponent,
        request: UriOptions
    ): Boolean {

        fragment.lastUrl = request.uri.toString()
        // The value is also kept in the arguments bundle under "last_url".
        fragment.arguments?.putString("last_url", fragment.lastUrl)

        fragment.presenter.run {
            val activity = fragment.activity
            val userId = fragment.userId
            val lastUrl = fragment.lastUrl.orEmpty()

            if (lastUrl.contains("/courseware")) {

                activity
                    ?.getPreferences(Context.MODE_PRIVATE)
                    ?.edit()
                    ?.run {
                        // With no user id the key falls back to "url", so every such session
                        // shares one entry; commit() writes synchronously.
                        putString(userId ?: "url", lastUrl)
                        commit()
                    }
            }

            // The host is null for empty or relative strings, so two host-less URLs count as the
            // same domain; URI throws URISyntaxException on malformed text.
            val currentUrlDomain = URI(fragment.currentUrl.orEmpty()).host
            val lastUrlDomain = URI(lastUrl).host

            if (currentUrlDomain == lastUrlDomain) {
                if (!lastUrl.endsWith("/finish")) {
                    return false
                }

                LmsModule.viewModel?.run {
                    start()
                }

                // This result becomes the second argument of onUrlResolved, and the presenter's
                // own tag is the third.
                val tag = com.facebook.imagepipeline.nativecode.c.y()

                (this.view as WebKitLmsFragment).onUrlResolved(
                    lastUrl,
                    tag,
                    this.tag,
                    fragment.site.orEmpty()
                )
            }
        }

        // Reached for requests to a different host and for same-host /finish requests.
        return true
    }

    override fun onPageCommitted(
        webViewComponent: WebViewComponent,
        req: UriOptions?,
        errorSnackbar: ErrorSnackbar?
    ) {
        //NoOp
    }

    override fun onJavascriptCall(
        webViewComponent: WebViewComponent?,
        key: String?,
        value: Any?,
        callback: ResultCallback?
    ) {
        //NoOp
    }

    override fun onPageFinished() {
        fragment.view?.findViewById<ProgressBar?>(R.id.progress_indicator)?.visibility = View.VISIBLE
    }

    override fun onBackPressed2() {
        fragment.view?.findViewById<ProgressBar?>(R.id.progress_indicator)?.visibility = View.GONE
    }
}

/*
 * Listens to webview events for an AbstractWebViewActivity. shouldOverrideUrlLoading routes each
 * URL. The activity's callback URL goes to onUrlReceived, otpauth totp and Play Store links go to
 * UrlTotpManager, and two deep-link paths start activities; every other URL is loaded in the
 * webview. shouldInterceptRequest runs requests through the same routing. Errors are turned into
 * status codes for showError. pageShown makes onPageFinished reveal the webview once until
 * onBackPressed2 resets it.
 */
package com.quanerex.android.login

import android.net.Uri
import android.view.View
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.mlwebkit.webkitcomponent.UriOptions
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewEventListener
import com.quanerex.android.security_two_fa.totp.UrlTotpManager

class WebViewComponentListener(private val activity: AbstractWebViewActivity) :
    WebViewEventListener {

    // The authenticator check is internal to the totp module
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun shouldOverrideUrlLoading(webView: WebViewComponent, url: String): Boolean {
        if (url.startsWith(activity.callbackUrl)) {
            activity.onUrlReceived(url)
            return true
        }
        val urlTotpManager = UrlTotpManager()
        val context = activity
        val uri: Uri? = Uri.parse(url)
        val shouldHandleUrl = when {
            // Returns true even when no authenticator is installed, so the link is consumed
            // without being opened or loaded.
            uri != null && "otpauth" == uri.scheme && "totp" == uri.host -> {
                if (urlTotpManager.isAuthenticatorInstalled(context)) {
                    urlTotpManager.openUrl(context, uri)
                }
                true
            }
            // Any https URL on play.google.com is opened through UrlTotpManager instead of the
            // webview.
            uri != null && "https" == uri.scheme && "play.google.com" == uri.host -> {
                urlTotpManager.openUrl(context, uri)
                true
            }
            uri != null && ("meli" == uri.scheme || "mercadopago" == uri.scheme) &&
                "totp-in-app" == uri.host && "/enrollment-qr-token" == uri.path -> {
                context.startActivity(SafeIntent(context, uri))
                true
            }
            // Unlike the enrollment link, the bridge link also finishes this activity after
            // starting the new one.
            uri != null && ("meli" == uri.scheme || "mercadopago" == uri.scheme) &&
                "reauth-native" == uri.host && "/bridge" == uri.path -> {
                context.startActivity(SafeIntent(context, uri))
                context.finish()
                true
            }
            else -> false
        }
        // An unhandled URL is loaded explicitly with a null second argument, and false is
        // returned.
        if (!shouldHandleUrl) {
            webView.loadUrl(url, null)
            return false
        }
        return true
    }

    /**
     * Set on the first finished page and cleared by onBackPressed2, so the next finish makes the
     * webview visible again.
     */
    var pageShown = false
    /**
     * The first finished page clears the error flag and makes the webview visible; later finishes
     * do nothing until pageShown is reset.
     */
    override fun onPageFinished() {
        if (!pageShown) {
            activity.hasError = false
            activity.webView.visibility = View.VISIBLE
            pageShown = true
        }
    }

    override fun onReceivedHttpError(
        webView: WebViewComponent,
        webviewErrorInfo: UriOptions,
        errorRequest: androidx.core.provider.CodeValue
    ) {
        // An HTTP error is shown only when webviewErrorInfo allows it.
        if (webviewErrorInfo.allowed) {
            AbstractWebViewActivity.showError(activity, errorRequest.code)
        }
    }

    override fun onPageCommitted(
        webView: WebViewComponent,
        webviewErrorInfo: UriOptions,
        webViewError: ErrorSnackbar
    ) {
        if (webviewErrorInfo.allowed) {
            AbstractWebViewActivity.showError(activity, webViewError.statusCode2)
        }
    }

    /**
     * This passes activity.webView rather than the webView argument. A request to the callback URL
     * therefore also reaches onUrlReceived, and an unhandled request triggers loadUrl.
     */
    override fun shouldInterceptRequest(webView: WebViewComponent, request: UriOptions): Boolean =
        shouldOverrideUrlLoading(
            activity.webView,
            request.uri.toString()
        )

    /**
     * Unlike the two handlers above, this shows the error for every code without checking whether
     * it is allowed.
     */
    override fun onReceivedError(webView: WebViewComponent, code: Int, message: String?, url: String?) {
        AbstractWebViewActivity.showError(activity, code)
    }

    /**
     * JavaScript calls are ignored.
     */
    override fun onJavascriptCall(
        webView: WebViewComponent,
        methodName: String,
        jsonArguments: Any?,
        referer: ResultCallback
    ) {
    }

    /**
     * Hides loading only after a page has been shown, and resets pageShown so the next finished
     * page shows the webview again.
     */
    override fun onBackPressed2() {
        if (pageShown) {
            activity.hideLoading()
            pageShown = false
        }
    }
}

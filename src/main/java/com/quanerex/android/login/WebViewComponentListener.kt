package com.quanerex.android.login

import android.net.Uri
import android.view.View
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.mlwebkit.page.ui.WebkitPageError
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.mlwebkit.webkitcomponent.WebkitRequest
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.JavascriptCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewListener
import com.quanerex.android.security_two_fa.totp.UrlTotpManager

class WebViewComponentListener(private val activity: AbstractWebViewActivity) :
    WebViewListener {

    // The authenticator check is internal to the totp module
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun shouldOverrideUrlLoading(webView: WebViewComponent, url: String): Boolean {
        // Callback URLs are checked first. They go to the activity, and loading stops.
        if (url.startsWith(activity.callbackUrl)) {
            activity.onUrlReceived(url)
            return true
        }
        val urlTotpManager = UrlTotpManager()
        val context = activity
        val uri: Uri? = Uri.parse(url)
        val shouldHandleUrl = when {
            // Always consumed, even when no authenticator is installed and nothing opens.
            uri != null && "otpauth" == uri.scheme && "totp" == uri.host -> {
                if (urlTotpManager.isAuthenticatorInstalled(context)) {
                    urlTotpManager.openUrl(context, uri)
                }
                true
            }
            // Play Store links open outside the web view.
            uri != null && "https" == uri.scheme && "play.google.com" == uri.host -> {
                urlTotpManager.openUrl(context, uri)
                true
            }
            uri != null && ("meli" == uri.scheme || "mercadopago" == uri.scheme) &&
                "totp-in-app" == uri.host && "/enrollment-qr-token" == uri.path -> {
                context.startActivity(SafeIntent(context, uri))
                true
            }
            // Besides starting the bridge, this also finishes the current activity.
            uri != null && ("meli" == uri.scheme || "mercadopago" == uri.scheme) &&
                "reauth-native" == uri.host && "/bridge" == uri.path -> {
                context.startActivity(SafeIntent(context, uri))
                context.finish()
                true
            }
            else -> false
        }
        // Unhandled URLs are loaded explicitly in the component, and false is returned.
        if (!shouldHandleUrl) {
            webView.loadUrl(url, null)
            return false
        }
        return true
    }

    /**
     * Makes onPageFinished act once per load. onLoadingFinished resets the flag after hiding the
     * loading view.
     */
    var pageShown = false
    override fun onPageFinished() {
        if (!pageShown) {
            activity.hasError = false
            activity.viewHolder.setVisibility(View.VISIBLE)
            pageShown = true
        }
    }

    override fun onPageStarted(
        webView: WebViewComponent,
        webviewErrorInfo: WebkitRequest,
        errorRequest: androidx.core.provider.f
    ) {
        // Only main-frame errors show the error screen. Subresource failures are ignored.
        if (webviewErrorInfo.isForMainFrame) {
            AbstractWebViewActivity.showError(activity, errorRequest.a)
        }
    }

    override fun onPageCommitted(
        webView: WebViewComponent,
        webviewErrorInfo: WebkitRequest,
        webViewError: WebkitPageError
    ) {
        if (webviewErrorInfo.isForMainFrame) {
            AbstractWebViewActivity.showError(activity, webViewError.errorCode())
        }
    }

    /**
     * Intercepted requests go through the same URL routing, using the activity's web view.
     */
    override fun shouldInterceptRequest(webView: WebViewComponent, request: WebkitRequest): Boolean =
        shouldOverrideUrlLoading(
            activity.webView,
            request.url.toString()
        )

    override fun onReceivedError(webView: WebViewComponent, code: Int, message: String?, url: String?) {
        // Every reported error is shown, whatever frame it came from.
        AbstractWebViewActivity.showError(activity, code)
    }

    override fun onJavascriptCall(
        webView: WebViewComponent,
        methodName: String,
        jsonArguments: Any,
        referer: JavascriptCallback
    ) {
    }

    override fun onLoadingFinished() {
        if (pageShown) {
            activity.hideLoading()
            pageShown = false
        }
    }
}

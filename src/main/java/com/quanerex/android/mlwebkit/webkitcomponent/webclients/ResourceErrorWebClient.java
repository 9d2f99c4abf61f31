/*
 * Handles the request-based error and navigation callbacks of WebView on top of the HTTP error
 * client. Errors from requests other than the main frame are wrapped with the URL, frame and
 * redirect flags plus the error code and description and sent to the delegate. Navigation
 * decisions go to the delegate's shouldInterceptRequest.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.webclients;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.core.provider.CodeValue;

import com.quanerex.android.mlwebkit.webkitcomponent.UriOptions;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewEventListener;

public final class ResourceErrorWebClient extends HttpErrorWebClient {

    public ResourceErrorWebClient(WebViewComponent component) {
        super(component);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This is the request-based overload. The platform default passes a main-frame error on to
        // the four-argument one, which BaseWebViewClient hands to the delegate, so only the errors
        // of other frames are handed on here.
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            return;
        }
        UriOptions uriOptions = new UriOptions(request.getUrl(), request.isForMainFrame(), request.isRedirect());
        // getDescription returns a CharSequence, so String.valueOf turns it into text, giving the
        // string null if it is missing.
        CodeValue snackbar = new CodeValue(error.getErrorCode(), String.valueOf(error.getDescription()));
        WebViewEventListener delegate = getDelegate();
        if (delegate != null) {
            delegate.onReceivedHttpError(component, uriOptions, snackbar);
        }
    }

    /**
     * Same rule as the base overload: true cancels the load, so with no delegate every
     * request-based navigation is blocked; with one, its answer decides.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        WebViewEventListener delegate = getDelegate();
        if (delegate != null) {
            UriOptions uriOptions = new UriOptions(request.getUrl(), request.isForMainFrame(), request.isRedirect());
            return delegate.shouldInterceptRequest(component, uriOptions);
        }
        return true;
    }
}

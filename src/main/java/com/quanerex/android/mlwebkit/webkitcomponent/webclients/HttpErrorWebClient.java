/*
 * Adds HTTP error handling to the base client: each HTTP error response is wrapped together with
 * its request's URL and frame flag and passed to the delegate's onPageCommitted.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.webclients;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;
import com.quanerex.android.mlwebkit.webkitcomponent.UriOptions;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewEventListener;

public class HttpErrorWebClient extends BaseWebViewClient {

    public HttpErrorWebClient(WebViewComponent component) {
        super(component);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // The main-frame flag lets the delegate tell a failing page from a failing subresource,
        // since this callback fires for both.
        final UriOptions uriOptions = new UriOptions(request.getUrl(), request.isForMainFrame());
        ErrorSnackbar snackbar = new ErrorSnackbar((Object) errorResponse);
        WebViewEventListener delegate = getDelegate();
        if (delegate != null) {
            delegate.onPageCommitted(component, uriOptions, snackbar);
        }
    }
}

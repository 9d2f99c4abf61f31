/*
 * Sends every WebView resource request, through both the request-object and the URL-string
 * callbacks, to a WebViewAssetLoader. URLs the loader handles are served from it, and a null
 * return lets the WebView load the resource itself.
 */
package com.quanerex.android.pdfviewer.view;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.webkit.WebViewAssetLoader;

public final class InterceptingWebViewClient extends WebViewClient {
    public final WebViewAssetLoader assetLoader;

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        return this.assetLoader.shouldInterceptRequest(request.getUrl());
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        // The string-URL overload is parsed into a Uri so both callbacks reach the same loader
        // call and give the same answer.
        return this.assetLoader.shouldInterceptRequest(Uri.parse(url));
    }

    public InterceptingWebViewClient(WebViewAssetLoader assetLoader) {
        super();
        this.assetLoader = assetLoader;
    }

}

package com.quanerex.android.mlwebkit.core.clients;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.ml.modeldownloader.internal.q;
import com.quanerex.android.mlwebkit.core.error.RequestErrorInfo;
import com.quanerex.android.mlwebkit.core.interceptors.InterceptionResult;
import com.quanerex.android.mlwebkit.core.interceptors.Interceptors;
import com.quanerex.android.mlwebkit.core.interceptors.NavigationInterceptor;
import com.quanerex.android.mlwebkit.core.interceptors.ResourceInterceptor;

import kotlinx.coroutines.CoroutineScope;

public final class WebKitClient extends WebViewClient {
    public final Interceptors interceptors;
    public RequestErrorInfo lastError;
    public final CoroutineScope scope;

    public WebKitClient(Interceptors interceptors, CoroutineScope scope) {
        this.interceptors = interceptors;
        this.scope = scope;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Cleared before the new load, so lastError only describes the page now loading.
        lastError = null;
        q.l(scope, null, null,
                new WebKitClient$onPageStarted$1(this, url, favicon, null), 3);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // A null request counts as not main-frame.
        boolean isForMainFrame = false;
        if (request != null) {
            isForMainFrame = request.isForMainFrame();
        }

        // Only main-frame failures replace lastError; subresource errors still reach the handler
        // below.
        if (isForMainFrame) {
            // A null error gives a null code, and the description becomes the text "null".
            lastError = new RequestErrorInfo(
                    error == null ? null : Integer.valueOf(error.getErrorCode()),
                    String.valueOf(error == null ? null : error.getDescription()),
                    request.getUrl().toString(),
                    request.isForMainFrame()
            );
        }

        q.l(scope, null, null,
                new WebKitClient$onReceivedError$1(this, error, request, null), 3);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        q.l(scope, null, null,
                new WebKitClient$onReceivedHttpError$1(this, errorResponse, request, null), 3);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The first non-null response wins and the rest are skipped; null lets WebView load the
        // request itself.
        for (ResourceInterceptor interceptor : interceptors.resourceRequestInterceptors) {
            final WebResourceResponse interceptorAttempt = interceptor.intercept();
            if (interceptorAttempt != null) {
                return interceptorAttempt;
            }
        }

        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request
        // resolves with the URL "null".
        for (NavigationInterceptor interceptor : interceptors.navigationInterceptors) {
            final InterceptionResult result = interceptor
                    .resolve(String.valueOf(request == null ? null : request.getUrl()), request);
            // Returning true on Handled stops WebView's own navigation and skips later
            // interceptors.
            if (result == InterceptionResult.Handled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        q.l(scope, null, null,
                new WebKitClient$onPageFinished$1(this, url, null), 3);
    }
}

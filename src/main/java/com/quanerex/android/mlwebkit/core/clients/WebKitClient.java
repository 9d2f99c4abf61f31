/*
 * A WebViewClient that hands page-start, page-finish and error callbacks to helper functions in
 * coroutines launched on the supplied scope. It records the latest main-frame error in lastError
 * and lets registered interceptors answer resource loads and navigations. lastError is cleared
 * when a page starts and set only by main-frame failures, so it describes the current load.
 * Interceptors are asked in list order, and the first one that answers ends the search.
 */
package com.quanerex.android.mlwebkit.core.clients;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanerex.android.mlwebkit.core.error.RequestErrorInfo;
import com.quanerex.android.mlwebkit.core.interceptors.InterceptionResult;
import com.quanerex.android.mlwebkit.core.interceptors.Interceptors;
import com.quanerex.android.mlwebkit.core.interceptors.NavigationInterceptor;
import com.quanerex.android.mlwebkit.core.interceptors.ResourceInterceptor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class WebKitClient extends WebViewClient {
    public final Interceptors interceptors;
    /**
     * Null until a main-frame error occurs after the last page start. HTTP errors never set it.
     */
    public RequestErrorInfo lastError;
    public final CoroutineScope scope;

    public WebKitClient(Interceptors interceptors, CoroutineScope scope) {
        this.interceptors = interceptors;
        this.scope = scope;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Cleared first, so an error from a previous load does not carry over into the new one.
        lastError = null;
        // With CoroutineStart.DEFAULT the coroutine is scheduled on the scope and the callback
        // returns without waiting for it. This helper gets no continuation, unlike the error and
        // finish helpers.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (CoroutineScope s, Continuation<? super Unit> c) -> {
                    WebKitClientOnPageStartedKt.onPageStarted(this, url, favicon);
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // A null request counts as not main-frame, so request.getUrl below is reached only with a
        // non-null request.
        boolean isForMainFrame = false;
        if (request != null) {
            isForMainFrame = request.isForMainFrame();
        }

        // Subresource failures (images, scripts) leave lastError unchanged but are still passed to
        // the helper below.
        if (isForMainFrame) {
            // A null error gives a null code and, through String.valueOf, the description "null".
            // The frame flag stored here is always true.
            lastError = new RequestErrorInfo(
                    error == null ? null : Integer.valueOf(error.getErrorCode()),
                    String.valueOf(error == null ? null : error.getDescription()),
                    request.getUrl().toString(),
                    request.isForMainFrame()
            );
        }

        // Launched for every error, main-frame or not. The helper receives the coroutine's
        // continuation, so it can suspend.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (CoroutineScope s, Continuation<? super Unit> c) ->
                        WebKitClientOnReceivedErrorKt.onReceivedError(this, error, request, c));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // HTTP errors only reach the helper and are never written to lastError.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (CoroutineScope s, Continuation<? super Unit> c) ->
                        WebKitClientOnReceivedHttpErrorKt.onReceivedHttpError(this, errorResponse, request, c));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The first non-null response wins and later interceptors are not asked. Returning null
        // lets the WebView load the resource itself. Interceptors receive no request argument.
        for (ResourceInterceptor interceptor : interceptors.getResourceRequestInterceptors()) {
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
        for (NavigationInterceptor interceptor : interceptors.getNavigationInterceptors()) {
            // Only Handled stops the loop. Any other result moves on to the next interceptor.
            final InterceptionResult result = interceptor
                    .resolve(String.valueOf(request == null ? null : request.getUrl()), request);
            if (result == InterceptionResult.Handled) {
                return true;
            }
        }
        // False lets the WebView load the URL itself.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // lastError is left untouched here, so it remains readable after the load finishes.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (CoroutineScope s, Continuation<? super Unit> c) ->
                        WebKitClientOnPageFinishedKt.onPageFinished(this, url, c));
    }
}

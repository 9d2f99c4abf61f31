/*
 * On each scroll change, this listener passes the attached WebKitView's current vertical scroll
 * offset to every pending request callback.
 */
package com.quanerex.android.mlwebkit.core;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WebViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final WebKitView webView;

    public WebViewScrollListener(WebKitView webView) {
        this.webView = webView;
    }

    @Override
    public void onScrollChanged() {
        for (Function1<Integer, Unit> request : webView.pendingRequests) {
            // The view is fetched again for each callback, so a missing view gives that callback
            // null instead of an offset.
            final View vw = webView.getWebView();
            request.invoke(vw == null ? null : Integer.valueOf(vw.getScrollY()));
        }
    }
}

package com.quanerex.android.mlwebkit.core.action.api;

import com.quanerex.android.mlwebkit.core.WebKitView;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class WebViewSettingsApi {
    public final WebKitView webView;

    public final Lazy navigationController;

    public WebViewSettingsApi(WebKitView webView) {
        this.webView = webView;
        // The controller is built on first access, not here.
        this.navigationController = LazyKt.lazy(new WebViewApi$navigationController$2(this));
    }

    public final void updateFileAccess(boolean val) {
        // With a null view the file-access change is dropped without notice.
        if (webView != null) {
            webView.configure(new WebViewApi$updateFileAccess$1(val));
        }
    }
}

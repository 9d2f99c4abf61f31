/*
 * Settings operations on an optional WebKitView. Every action is skipped when no view is present.
 */
package com.quanerex.android.mlwebkit.core.action.api;

import com.quanerex.android.mlwebkit.core.WebKitView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class WebViewSettingsApi {
    public final WebKitView webView;

    public final Lazy navigationController;

    public WebViewSettingsApi(WebKitView webView) {
        this.webView = webView;
        // Lazy, so the controller is looked up only on first access. It resolves to null when
        // there is no view.
        this.navigationController = LazyKt.lazy(() -> this.webView == null ? null : this.webView.getNavigationController());
    }

    public final void updateFileAccess(boolean val) {
        // Without a view the requested file-access change is simply dropped.
        if (webView != null) {
            webView.configure(builder -> {
                builder.setFileAccessAllowed(val);
                return Unit.INSTANCE;
            });
        }
    }
}

package com.quanerex.android.mlwebkit.core.action.api;

import com.quanerex.android.mlwebkit.core.WebKitView;
import com.quanerex.android.mlwebkit.core.navigation.NavigationHistory;

import kotlin.Lazy;
import kotlin.LazyKt;

public class WebViewApi {

    public final WebViewSettingsApi settingsApi;

    public final WebKitBridge navigationApi;

    /**
     * The web view the actions run on; null while none is attached.
     */
    public final WebKitView webView;

    /**
     * The web view's navigation history, looked up on first use (null without a web view).
     */
    public final Lazy<NavigationHistory> history = LazyKt.lazy(new NavigationControllerProvider(this));

    public WebViewApi(WebKitView webView) {
        this.webView = webView;
        this.settingsApi = new WebViewSettingsApi(webView);
        this.navigationApi = new WebKitBridge(webView);
        // A null view is accepted; both APIs are still built.
        if (webView != null) {
            webView.getWebApplicationInfo();
        }
    }
}

package com.quanerex.android.mlwebkit.core.action.api;

import com.quanerex.android.mlwebkit.core.WebKitView;

public class WebViewApi {

    public final WebViewSettingsApi settingsApi;

    public final WebKitBridge navigationApi;

    public WebViewApi(WebKitView webView) {
        this.settingsApi = new WebViewSettingsApi(webView);
        this.navigationApi = new WebKitBridge(webView);
        // A null view is accepted; both APIs are still built.
        if (webView != null) {
            webView.getWebApplicationInfo();
        }
    }
}

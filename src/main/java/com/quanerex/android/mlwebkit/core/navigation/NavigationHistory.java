/*
 * Holds a WebView together with its back/forward list. The list starts null and is assigned
 * separately.
 */
package com.quanerex.android.mlwebkit.core.navigation;

import android.webkit.WebBackForwardList;
import android.webkit.WebView;

public final class NavigationHistory {
    public final WebView webView;

    public WebBackForwardList backForwardList;

    public NavigationHistory(WebView webView) {
        this.webView = webView;
    }
}

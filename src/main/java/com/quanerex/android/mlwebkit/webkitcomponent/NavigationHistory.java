/*
 * Reads the web view's back-forward history and takes a fresh copy before every query, so each
 * answer reflects the current state rather than an earlier snapshot.
 */
package com.quanerex.android.mlwebkit.webkitcomponent;

import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public final class NavigationHistory {

    public final WebView webView;
    public WebBackForwardList history;

    public NavigationHistory(final WebView webView) {
        this.webView = webView;
    }

    public final void refreshHistory() {
        history = webView.copyBackForwardList();
    }

    public final int getCurrentIndex() {
        refreshHistory();
        return history.getCurrentIndex();
    }

    public final Map getNavigationInfo() {
        refreshHistory();
        Map<String, String> result = new HashMap<>();
        // An empty history has no current item, so the map comes back empty; current_index is
        // stored as a string.
        if (history.getCurrentItem() != null) {
            result.put("current_index", String.valueOf(history.getCurrentIndex()));
            result.put("title", history.getCurrentItem().getTitle());
            result.put("url", history.getCurrentItem().getUrl());
            result.put("original_url", history.getCurrentItem().getOriginalUrl());
        }

        return result;
    }

}

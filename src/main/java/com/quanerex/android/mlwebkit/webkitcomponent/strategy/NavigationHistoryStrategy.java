/*
 * Reports the web view's navigation history to the page as a map. The map holds "current_index"
 * and an "items" list of url and original_url pairs, taken in index order from 0.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.webkit.WebHistoryItem;

import com.quanerex.android.mlwebkit.webkitcomponent.NavigationHistory;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NavigationHistoryStrategy implements Strategy{
    @Override
    public final void handle(WebViewHost webViewHost, Object o, ResultCallback resultCallback) {
        Map<String, Object> historyMap = new HashMap<>();
        List<Object> itemsList = new ArrayList<>();

        NavigationHistory history = webViewHost.getWebView().getNavigationHistory();
        // Called before any read of history.history, which is the source of every value below.
        history.refreshHistory();

        historyMap.put("current_index", history.history.getCurrentIndex());

        for(int i = 0; i < history.history.getSize(); i++){
            WebHistoryItem item = history.history.getItemAtIndex(i);
            // Each entry gets its own map, so the items list keeps one url pair per history
            // position.
            Map<String, String> itemMap = new HashMap<>();
            itemMap.put("original_url", item.getOriginalUrl());
            itemMap.put("url", item.getUrl());
            itemsList.add(itemMap);
        }

        historyMap.put("items", itemsList);

        resultCallback.respond(historyMap, null);
    }
}

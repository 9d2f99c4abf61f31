/*
 * Snapshot of a navigation position that converts to a string-keyed map for JavaScript results.
 * The constructor takes url before originalUrl and title, which is not the order the fields are
 * declared in.
 */
package com.quanerex.android.mlwebkit.core.navigation;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import com.quanerex.android.mlwebkit.core.utils.JsResultMapper;

public final class NavigationState implements JsResultMapper {

    public int currentIndex;

    public final String title;
    public final String url;
    public final String originalUrl;

    public NavigationState(int currentIndex, String url, String originalUrl, String title) {
        this.currentIndex = currentIndex;
        this.title = title;
        this.url = url;
        this.originalUrl = originalUrl;
    }


    @Override
    public Map<String, Object> toMap() {
        // current_index is always present, and the three string entries below are added only when
        // non-null.
        Pair[] pairs = new Pair[1];
        String key = "current_index";
        int value = currentIndex;
        pairs[0] = new Pair(key, value);
        // mutableMapOf returns a LinkedHashMap, so keys come out in insertion order. For example,
        // NavigationState(2, "a", null, null) yields {current_index=2, url=a}.
        Map map = MapsKt.mutableMapOf(pairs);

        String titleValue = title;
        if (titleValue != null) {
            map.put("title", titleValue);
        }

        String urlValue = url;
        if (urlValue != null) {
            map.put("url", urlValue);
        }

        String originalUrlValue = originalUrl;
        if (originalUrlValue != null) {
            map.put("original_url", originalUrlValue);
        }

        return map;
    }
}

package com.quanerex.android.mlwebkit.webkit;

import android.content.Context;

import java.util.Map;

/**
 * Provides custom headers for WebView requests.
 */
public interface WebKitConfigProvider {

    /**
     * Obtain custom headers to use in WebView requests.
     *
     * @param context the context.
     * @return the headers to use in WebView requests.
     */
    Map<String, String> getHeadersForRequest(Context context);
}

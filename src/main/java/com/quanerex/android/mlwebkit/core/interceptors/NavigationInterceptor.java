package com.quanerex.android.mlwebkit.core.interceptors;

import android.webkit.WebResourceRequest;

/**
 * WebKitClient asks each entry to resolve a navigation (the page's NavigationInterceptor).
 */
public interface NavigationInterceptor {
    InterceptionResult resolve(String url, WebResourceRequest request);
}

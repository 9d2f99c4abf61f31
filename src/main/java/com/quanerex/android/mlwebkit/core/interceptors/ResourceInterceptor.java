/*
 * WebKitClient asks these in order, and a non-null response replaces the normal load.
 */
package com.quanerex.android.mlwebkit.core.interceptors;

import android.webkit.WebResourceResponse;

public interface ResourceInterceptor {
    WebResourceResponse intercept();
}

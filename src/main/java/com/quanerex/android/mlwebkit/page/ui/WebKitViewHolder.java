/*
 * Holds one WebKitView reference, fixed at construction, with no behaviour of its own.
 */
package com.quanerex.android.mlwebkit.page.ui;

import com.quanerex.android.mlwebkit.core.WebKitView;

public final class WebKitViewHolder {

    public final WebKitView webView;

    public WebKitViewHolder(WebKitView webView) {
        this.webView = webView;
    }
}

/*
 * Groups the collaborators a web view is set up with: utilities, page client, chrome client and
 * JavaScript channel. All four are fixed at construction, and userAgent is the only mutable field.
 */
package com.quanerex.android.mlwebkit.core.config.webview;

import com.quanerex.android.mlwebkit.core.clients.WebKitChromeClient;
import com.quanerex.android.mlwebkit.core.clients.WebKitClient;
import com.quanerex.android.mlwebkit.core.js.WebKitJavascriptChannel;
import com.quanerex.android.mlwebkit.core.utils.WebKitUtils;

public final class WebViewConfig {

    public final WebKitUtils utils;
    public final WebKitClient webClient;
    public final WebKitChromeClient chromeClient;
    public final WebKitJavascriptChannel javascriptChannel;

    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public String userAgent;

    public WebViewConfig(WebKitUtils utils, WebKitClient webClient, WebKitChromeClient chromeClient,
                         WebKitJavascriptChannel javascriptChannel) {
        this.utils = utils;
        this.webClient = webClient;
        this.chromeClient = chromeClient;
        this.javascriptChannel = javascriptChannel;
    }
}

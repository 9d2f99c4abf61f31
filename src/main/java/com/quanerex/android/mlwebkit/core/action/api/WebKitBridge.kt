package com.quanerex.android.mlwebkit.core.action.api

import com.quanerex.android.mlwebkit.core.WebKitView

public class WebKitBridge(public var webView: WebKitView?) {

    /**
     * Sends a message to the Web application.
     * @param method the method name
     * @param data the payload for the method
     */
    public fun sendMessage(method: String, data: Any?) {
        // Does nothing while webView is null, so the message is dropped, not queued.
        webView?.sendNativeRequest(method = method, payload = data)
    }
}

/*
 * Listener type with one no-argument, no-result method, onApplied.
 */
package com.quanerex.android.mlwebkit.core.config.webview;

public interface WebViewCallback {

    void onApplied();
}

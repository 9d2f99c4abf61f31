/*
 * Empty marker interface with no members.
 */
package com.quanerex.android.mlwebkit.core.config.webview;

public interface WebViewOptions {
}

/*
 * Empty marker interface that the web view step fragment implements.
 */
package com.quanerex.android.registration.core.view.webview;

public interface WebViewMarker {
}

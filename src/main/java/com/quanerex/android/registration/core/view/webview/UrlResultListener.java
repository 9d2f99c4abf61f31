/*
 * Callback that receives the URL that ended a web flow, or an empty string when the user left
 * without one.
 */
package com.quanerex.android.registration.core.view.webview;

public interface UrlResultListener {
    void onUrlResult(final String finalUrl);
}

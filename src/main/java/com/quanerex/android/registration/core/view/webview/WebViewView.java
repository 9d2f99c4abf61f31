/*
 * View contract for the web view step, adding no members to ViewContract.
 */
package com.quanerex.android.registration.core.view.webview;

import com.quanerex.android.uicomponents.mvp.ViewContract;

public interface WebViewView extends ViewContract {
}

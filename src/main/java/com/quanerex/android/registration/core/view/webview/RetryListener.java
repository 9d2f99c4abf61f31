/*
 * Retries a failed page load: onRetry shows the spinner of the activity that showed the error,
 * then loads the stored URL again through that same activity.
 */
package com.quanerex.android.registration.core.view.webview;

import com.quanerex.android.errorhandler.ErrorScreenListener;

public final class RetryListener implements ErrorScreenListener {

    public final AbstractWebViewActivity activity;
    public final String url;

    public RetryListener(final AbstractWebViewActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onRetry() {
        activity.showSpinner();
        activity.loadUrl(url);
    }
}

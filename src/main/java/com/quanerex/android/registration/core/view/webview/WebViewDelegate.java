/*
 * Receives web view events for an AbstractWebViewActivity and turns them into spinner, error and
 * result actions on it. Each navigation shows the spinner. A URL that starts with the callback URL
 * is handed to the listener's onUrlResult and stopped, and every other URL loads. A finished page
 * hides the spinner, and load errors and allowed HTTP errors show the error screen with a retry
 * for the failing URL. Only the two tracking commands sent from page JavaScript are run, through a
 * guarded strategy on the host. The listener is cast to AbstractWebViewActivity throughout, so it
 * must be one.
 */
package com.quanerex.android.registration.core.view.webview;

import android.view.View;

import com.quanerex.android.mlwebkit.landing.injectors.commands.CommandRegistry;
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;
import com.quanerex.android.mlwebkit.webkitcomponent.UriOptions;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewEventListener;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.GuardedStrategy;
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.Strategy;

import java.util.Arrays;
import java.util.List;

public final class WebViewDelegate implements WebViewEventListener {

    /**
     * Only these event types from page JavaScript are executed, and all others are ignored.
     */
    public static final List TRACKING_COMMANDS = Arrays.asList("track_melidata", "track_analytics");
    public final String callbackUrl;

    public final UrlResultListener listener;

    public final WebViewHost view;

    public WebViewDelegate(final String callbackUrl, final UrlResultListener listener, final WebViewHost view) {
        this.callbackUrl = callbackUrl;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebViewComponent webViewComponent, final String url) {

        ((AbstractWebViewActivity) listener).showSpinner();

        // Without a callback URL nothing is intercepted and every page loads.
        if (callbackUrl == null) {
            return false;
        }

        // Reaching the callback URL ends the flow; any other URL keeps loading in the web view.
        if (url.startsWith(callbackUrl)) {
            listener.onUrlResult(url);
        } else {
            return false;
        }

        // True means the callback url was handled here.
        return true;
    }

    @Override
    public final void onJavascriptCall(WebViewComponent webViewComponent,
                                       final String eventType, final Object eventData, final ResultCallback resultCallback) {
        // For other event types resultCallback is never called.
        if (TRACKING_COMMANDS.contains(eventType)) {
            final Strategy strategy = CommandRegistry.createCommand(eventType);
            final GuardedStrategy guardedStrategy = new GuardedStrategy(strategy, 1);
            guardedStrategy.handle(view, eventData, resultCallback);
        }
    }

    @Override
    public final void onBackPressed2() { }

    @Override
    public final void onPageFinished() {
        final View spinner = ((AbstractWebViewActivity) listener).spinner;
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReceivedError(final WebViewComponent webViewComponent, final int errorcode, final String description, final String failingUrl) {
        ((AbstractWebViewActivity) listener).showError(errorcode, failingUrl);
    }

    @Override
    public final void onReceivedHttpError(final WebViewComponent webViewComponent, final UriOptions url,
                                          final androidx.core.provider.CodeValue error) {
        // Errors for URLs not marked allowed are ignored, and the page stays as it is.
        if (url.allowed) {
            ((AbstractWebViewActivity) listener).showError(error.code, url.uri.toString());
        }
    }

    @Override
    public final void onPageCommitted(final WebViewComponent webViewComponent, final UriOptions url, final ErrorSnackbar error) {
        if (url.allowed) {
            ((AbstractWebViewActivity) listener).showError(error.getStatusCode2(), url.uri.toString());
        }
    }

    @Override
    public final boolean shouldInterceptRequest(final WebViewComponent webViewComponent, final UriOptions url) {
        // Reuses the navigation handling, so a request to the callback URL also ends the flow and
        // shows the spinner.
        return shouldOverrideUrlLoading(webViewComponent, url.uri.toString());
    }
}

/*
 * Hosts a registration web page in an activity and turns arrival at a callback URL into one
 * onUrlResult call that each subclass defines. onCreate inflates the layout, reads the page and
 * callback URLs from the launching intent and installs a WebViewDelegate that holds this activity
 * as both its result listener and its web view host. The delegate then drives the spinner and the
 * error screen through the public helpers here, and a retry on the error screen reloads its URL
 * through RetryListener. Subclasses must call super.onCreate first, because the URL fields and
 * views are only filled there.
 */
package com.quanerex.android.registration.core.view.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.tortadex.driver.R;
import com.quanerex.android.errorhandler.ErrorScreenListener;
import com.quanerex.android.errorhandler.ErrorViewUtils;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.quanerex.android.ui.widgets.MeliSpinner;

public abstract class AbstractWebViewActivity extends SimpleStrategyLinkerActivity implements UrlResultListener {

    public static final int DEFAULT_STATE = 0;

    /**
     * Null when the intent has no "url" extra, so subclasses check it before loading.
     */
    public String url;

    /**
     * Null when the extra is absent, in which case the delegate lets every URL load normally.
     */
    public String callbackUrl;

    public WebViewComponent webView;
    public MeliSpinner spinner;

    /**
     * Hands the string to the component's executeJavascript with no callback, and does nothing if
     * the layout had no web view.
     */
    public final void loadUrl(final String url) {
        if (webView != null) {
            webView.executeJavascript(url, null);
        }
    }

    public final void showSpinner() {
        if (spinner != null) {
            spinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the error view for statusCode inside the activity container, and its retry shows the
     * spinner and loads url again.
     */
    public final void showError(final Integer statusCode, final String url) {
        final ViewGroup container = findViewById(R.id.registration_webview_activity_container);
        final ErrorScreenListener listener = new RetryListener(this, url);
        ErrorViewUtils.addErrorView(statusCode, container, listener);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls below, which would return null without an
        // inflated layout.
        setContentView(R.layout.registration_webview_activity);

        url = getIntent().getStringExtra("url");
        callbackUrl = getIntent().getStringExtra("callback_url");

        webView = findViewById(R.id.registration_webview);
        spinner = findViewById(R.id.registration_meli_spinner);

        if (webView != null) {
            // The same activity serves as the result listener and as the host, and the delegate
            // casts the listener back to this class.
            webView.setDelegate(new WebViewDelegate(callbackUrl, this, this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // An empty URL is passed as the result, which subclasses treat as leaving without a
            // result.
            onUrlResult("");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void startActivity2(final Intent intent) {
        startActivityForResult(intent, 1010);
    }

    @Override
    public abstract void onUrlResult(String url);

    @Override
    public final void startChooser(final Intent intent) {
        startActivity(intent);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final WebViewComponent getWebView() {
        return webView;
    }

    @Override
    public final int getCurrentIndex() {
        // Returns the integer value of a color resource.
        return getResources().getColor(R.color.andes_white);
    }
}

/*
 * Shows a web page in a screen: onCreate inflates the layout, gives the web view an
 * ActivityWebViewClient that carries the intent's title extra, enables wide viewport and
 * JavaScript, and then loads the intent's data URI. The home button walks back through the web
 * view's history. Once there is nothing left to go back to, it passes to the base activity.
 */
package com.quanerex.android.mlwebkit.webkit;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.tortadex.driver.R;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.ui.widgets.MeliSpinner;

@Deprecated
public abstract class AbstractWebViewActivity extends AbstractActivity {

    /**
     * Assigned in onCreate, which onOptionsItemSelected relies on.
     */
    public WebView webView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webkit_activity_web_view);
        MeliSpinner loadingSpinner = findViewById(R.id.webkit_webview_activity_loading);
        webView = findViewById(R.id.webkit_webview_activity_webview);

        String actionBarTitle = getIntent().getStringExtra("WEBVIEW_ACTIVITY_TITLE");

        webView.setWebViewClient(new ActivityWebViewClient(this, actionBarTitle));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // With no data URI, nothing is loaded.
        String uri = getIntent().getDataString();
        if (uri != null) {
            webView.loadUrl(uri);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = false;
        final int id = item.getItemId();
        // At the first page canGoBack is false, so the base activity handles home as usual.
        if (id == android.R.id.home && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}

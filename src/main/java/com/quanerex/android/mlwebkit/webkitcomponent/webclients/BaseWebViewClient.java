/*
 * Base WebViewClient that forwards page, error and navigation callbacks to the listener returned
 * by the component's getDelegate. The delegate is looked up on each call, so one set or cleared
 * later takes effect at once. The overridden callbacks are final, so subclasses add behaviour only
 * through other overloads.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.webclients;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewEventListener;

/**
 * Override methods from {@link WebViewClient} in order to delegate calls to
 * {@link WebViewEventListener}.
 *
 */
public abstract class BaseWebViewClient extends WebViewClient {

    /**
     * Source of the delegate and the object passed back to it in error and navigation callbacks;
     * it must not be null, as getDelegate dereferences it.
     */
    public WebViewComponent component;

    public BaseWebViewClient(WebViewComponent component) {
        super();
        this.component = component;
    }

    /**
     * Calls super first, then notifies the delegate; a missing delegate is skipped.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebViewEventListener delegate = getDelegate();
        if (delegate != null) {
            delegate.onBackPressed2();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebViewEventListener delegate = getDelegate();
        if (delegate != null) {
            delegate.onPageFinished();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        WebViewEventListener delegate = getDelegate();
        if (delegate != null) {
            delegate.onReceivedError(component, errorCode, description, failingUrl);
        }
    }

    /**
     * Returning true tells the WebView not to load the URL itself, so without a delegate every
     * navigation through this overload is blocked; with one, its answer decides.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewEventListener delegate = getDelegate();
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading(component, url);
        }
        return true;
    }

    public final WebViewEventListener getDelegate() {
        return component.getDelegate();
    }
}

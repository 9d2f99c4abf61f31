/*
 * Registers two JavaScript interfaces, analytics and melidata callbacks, on the WebKitView's
 * webview the first time a request passes while the activity is a WebkitPageActivity. Requests
 * always come back unchanged. registerJsInterface exposes an object only if its class name is on
 * WebKitView.WEB_APP_INTERFACE_CLASSES and the view has a WebView.
 */
package com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.quanerex.android.analytics.AnalyticsWebAppInterface;
import com.quanerex.android.melidata.MelidataWebAppInterface;
import com.quanerex.android.mlwebkit.core.WebKitView;
import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor;
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest;
import com.quanerex.android.mlwebkit.page.ui.WebkitPageActivity;

import java.util.Objects;

import kotlin.coroutines.Continuation;

public final class WebAppInterfaceInterceptor implements RequestInterceptor {
    public final Context context;
    public final FragmentActivity activity;
    /**
     * Starts true and is set false after the first registration, so later requests skip it;
     * nothing here sets it back.
     */
    public boolean javascriptRegistered = true;
    public final WebKitView webKitView;

    public WebAppInterfaceInterceptor(WebKitView webKitView, Context context, FragmentActivity fragmentActivity) {
        this.webKitView = webKitView;
        this.context = context;
        this.activity = fragmentActivity;
    }

    @Override
    public final Object intercept(WebKitRequest webKitRequest, Continuation continuation) {
        // If the activity is not a WebkitPageActivity or the view is null, the flag stays true and
        // registration is tried again on the next request.
        if (this.javascriptRegistered && (this.activity instanceof WebkitPageActivity) && this.webKitView != null) {
            registerJsInterface(new AnalyticsWebAppInterface(this.context.getApplicationContext()), "AnalyticsCallback", this.webKitView);
            registerJsInterface(new MelidataWebAppInterface(this.context.getApplicationContext()), "MelidataCallback", this.webKitView);
            // The flag is cleared even if a registration was skipped for a missing WebView or a
            // class not on the list.
            this.javascriptRegistered = false;
        }
        return webKitRequest;
    }

    public final void registerJsInterface(Object obj, String str, WebKitView view) {
        // A null view throws NullPointerException before the allowed list is checked.
        Objects.requireNonNull(view);
        // Only interfaces on the allowed list are exposed to the page
        if (WebKitView.WEB_APP_INTERFACE_CLASSES.contains(obj.getClass().getName())) {
            WebView webView = view.getWebView();
            if (webView != null) {
                webView.addJavascriptInterface(obj, str);
            }
        }
    }
}

/*
 * Gives activities a base that answers the web view host interface with empty behavior, so
 * subclasses supply only the few host calls they need. Navigation, title, screen, permission and
 * close requests from the web component are ignored. The subscription registry and the action bar
 * controller come back as null. All of these are final, so subclasses cannot turn them on; only
 * getWebView can be overridden, and it returns null until a subclass does so.
 */
package com.quanerex.android.registration.core.view.webview;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.action.bar.ActionBarController;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.quanerex.android.mlwebkit.webkitcomponent.commands.PermissionsCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

abstract class SimpleStrategyLinkerActivity extends AppCompatActivity implements WebViewHost {

    @Override
    public final void startActivityForResult2(final int requestCode, final Intent intent) { }

    @Override
    public final void setTitle2(final String title) { }

    @Override
    public final void setSubtitle(final String subtitle) { }

    @Override
    public final void setNavigationType(final String navigationType) { }

    @Override
    public final void performNavigationAction(final String navigationAction) { }

    @Override
    public final void setScreen(final String screenName) { }

    @Override
    public final void close() { }

    /**
     * The result callback is never invoked, so a caller waiting on it gets no answer.
     */
    @Override
    public final void callWithCallback(final String serializedEvent, final ResultCallback resultCallback) { }

    @Override
    public final d getSubscriptionRegistry() {
        return null;
    }

    @Override
    public final void setPageName(final String pageName) { }

    @Override
    public final void setBackgroundColor(final String color) { }

    @Override
    public final ActionBarController getActionBarController() {
        return null;
    }

    @Override
    public final void requestPermissions2(final PermissionsCallback callback, final String... permissions) { }

    /**
     * AbstractWebViewActivity overrides this to return its inflated component.
     */
    @Override
    public WebViewComponent getWebView() {
        return null;
    }
}

/*
 * The fragment counterpart of the activity base: a presenter-backed fragment that answers the web
 * view host interface with empty bodies and null returns. Requests for navigation, titles,
 * permissions, closing or callbacks from the web component do nothing. Every member here is final,
 * including getWebView, so no subclass can expose its web view through the host interface. Code
 * that needs the component, such as WebViewPresenter, finds it in the fragment's view by id
 * instead.
 */
package com.quanerex.android.registration.core.view.webview;

import android.content.Intent;

import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.action.bar.ActionBarController;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.quanerex.android.mlwebkit.webkitcomponent.commands.PermissionsCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;
import com.quanerex.android.registration.core.view.core.BaseMvpFragment;

abstract class SimpleStrategyLinkerFragment extends BaseMvpFragment<WebViewView, WebViewPresenter> implements WebViewHost {

    @Override
    public final void performNavigationAction(final String navigationAction) { }

    @Override
    public final void startActivityForResult2(final int requestCode, final Intent intent) { }

    @Override
    public final void setTitle2(final String title) { }

    @Override
    public final void setSubtitle(final String subtitle) { }

    @Override
    public final void setNavigationType(final String navigationType) { }

    @Override
    public final void setScreen(final String screenName) { }

    @Override
    public final void close() { }

    /**
     * resultCallback is dropped without being called.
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
     * Returns null for every subclass, because this override is final.
     */
    @Override
    public final WebViewComponent getWebView() {
        return null;
    }
}

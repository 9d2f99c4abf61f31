package com.quanerex.android.mlwebkit.landing.helper;

import android.content.ComponentName;

import androidx.arch.core.util.Function;
import androidx.browser.customtabs.CustomTabsClient;

import java.lang.ref.WeakReference;

/**
 * Passes the client of the connected custom tabs service to a Function held weakly through
 * callbackHolder. Disconnection is ignored.
 */
public final class CustomTabsServiceConnection extends androidx.browser.customtabs.CustomTabsServiceConnection {
    public final com.google.mlkit.common.internal.model.KindHolder callbackHolder;

    public CustomTabsServiceConnection(com.google.mlkit.common.internal.model.KindHolder callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    /**
     * The library's connection builds the client of the connected service (a null binder still
     * gives a client, with a null service) and hands it here.
     */
    @Override
    public final void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
        Object obj = this.callbackHolder.b;
        // The callback runs only while its weak reference is set and not yet cleared. Once it is
        // collected, the connection is dropped without notice.
        if (((WeakReference) obj) != null && ((WeakReference) obj).get() != null) {
            ((Function) ((WeakReference) obj).get()).apply(client);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}

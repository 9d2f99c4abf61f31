package com.quanerex.android.mlwebkit.landing.helper;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.support.customtabs.ICustomTabsService;
import android.support.customtabs.d;
import android.support.customtabs.e;

import androidx.arch.core.util.Function;
import androidx.browser.customtabs.g;

import java.lang.ref.WeakReference;

/**
 * Passes an object built from the connected custom tabs service to a Function held weakly through
 * callbackHolder. Disconnection is ignored.
 */
public final class CustomTabsServiceConnection implements ServiceConnection {
    public final com.google.mlkit.common.internal.model.a callbackHolder;

    public CustomTabsServiceConnection(com.google.mlkit.common.internal.model.a callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int stubValue = e.a;
        ICustomTabsService service;
        // A null binder still produces an object and still reaches the callback, just with a null
        // service.
        if (iBinder == null) {
            service = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            // Use the local implementation when present, otherwise talk to the remote binder
            service = localInterface != null && localInterface instanceof ICustomTabsService
                    ? (ICustomTabsService) localInterface
                    : new d(iBinder);
        }
        g client = new g(service, componentName);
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

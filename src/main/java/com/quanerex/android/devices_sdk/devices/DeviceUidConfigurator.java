/*
 * Hooks device-identifier setup into a configuration manager. configure initializes the shared
 * Dependencies on the calling thread. A new thread then syncs the Android ID remotely and
 * afterwards starts DeviceUidManager. getPriority reports 5.
 */
package com.quanerex.android.devices_sdk.devices;

import android.content.Context;

import com.quanerex.android.configuration.manager.Configurable;
import com.quanerex.android.devices_sdk.devices.di.Dependencies;

public class DeviceUidConfigurator implements Configurable {

    public static void syncAndStart(final Context context) {
        Dependencies.getInstance().getRemoteAndroidIdSync().syncAndroidId(context);
        DeviceUidManager.getInstance().start(context);
    }

    @Override
    public void configure(final Context context) {
        Dependencies.getInstance().initialize(context);
        synchronized (this) {
            // Thread.start happens after initialize, so the new thread sees the dependencies
            // already set up. configure returns before the sync or start finishes.
            new Thread(() -> syncAndStart(context)).start();
        }
    }

    @Override
    public int getPriority() {
        return 5;
    }
}

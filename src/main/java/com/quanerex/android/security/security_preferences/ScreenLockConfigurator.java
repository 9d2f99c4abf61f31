/*
 * Sets up screen-lock support when configured. From the application context it creates
 * PreferenceStore.instance and the other static instances, then registers a process lifecycle
 * observer and activity lifecycle callbacks. It also adds itself to LogoutListeners.listeners
 * unless it is already there. ScreenLockActivity later reads PreferenceStore.instance, the shared
 * d.h instance and LockTimer.getInstance().
 */
package com.quanerex.android.security.security_preferences;

import android.app.Application;
import android.content.Context;

import com.quanerex.android.commons.utils.logout.LogoutListeners;
import com.quanerex.android.configuration.manager.Configurable;

import java.util.ArrayList;

/**
 * Screen lock configuration class.
 */
public class ScreenLockConfigurator implements Configurable {

    @Override
    public void configure(final Context context) {
        Application applicationContext = (Application) context.getApplicationContext();
        // Built from the application context, so the stored instances keep no reference to a
        // caller's Activity.
        PreferenceStore.instance = new PreferenceStore(applicationContext);
        androidx.browser.customtabs.d.h = new androidx.browser.customtabs.d((Context) applicationContext);
        LockTimer.instance = LockTimer.getInstance();
        com.facebook.cache.common.d.instance = new com.facebook.cache.common.d();
        // Security activity observers and callbacks
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(new SecurityActivityObserver());
        applicationContext.registerActivityLifecycleCallbacks(new SecurityActivityLifecycleCallback());
        // Register for logout notifications
        ScreenLockConfigurator[] configurators = {this};
        for (ScreenLockConfigurator configurator : configurators) {
            ArrayList listeners = LogoutListeners.listeners;
            // The contains check keeps a repeated configure call from adding this configurator to
            // the listeners twice.
            if (!listeners.contains(configurator)) {
                listeners.add(configurator);
            }
        }
    }

    @Override
    public final int getPriority() {
        return 4;
    }
}

/*
 * Adapts a StartupApplication to the Configurable contract: configure passes the held application
 * and the given context to StartupApplication.onContainerCreated.
 */
package com.quanerex.android.startupinitializer.application;

import android.content.Context;

import com.quanerex.android.configuration.manager.Configurable;

/**
 * Configurable which hands the context over to the startup application.
 */

public final class StartupConfigurator implements Configurable {

    public final StartupApplication application;

    public StartupConfigurator(final StartupApplication application) {
        this.application = application;
    }

    @Override
    public void configure(final Context context) {
        StartupApplication.onContainerCreated(application, context);
    }

    @Override
    public int getPriority() {
        // The same constant priority is returned on every call.
        return 7;
    }
}

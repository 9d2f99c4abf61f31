/*
 * Module initializer registered under the name "flex". Its initialize step does nothing, and
 * INSTANCE gives a shared instance.
 */
package com.tortadex.driver.di;

import android.app.Application;

import com.tortadex.android.echo_modules.EchoModuleInitializer;

public final class FlexEchoModule implements EchoModuleInitializer {
    /**
     * Static dependencies container that no code in this class assigns.
     */
    public static DependenciesContainer flexComponent;

    public static final FlexEchoModule INSTANCE = new FlexEchoModule();


    @Override
    public final void initialize(Application application) {
    }

    @Override
    public final String getName() {
        return "flex";
    }
}

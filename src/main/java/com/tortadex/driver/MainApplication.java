package com.tortadex.driver;

/**
 * The application the manifest names; {@link BaseApplication} does the start-up.
 */
public class MainApplication extends BaseApplication {

    /**
     * Read by LayoutActivityRegistry when it registers its second group of screens.
     */
    public static int initMarker;

    @Override
    public void onCreate() {
        super.onCreate();
        // BaseApplication registers the base screens; the registration, scanner, list, receiver,
        // summary, personal data and timer screens are registered here.
        LayoutActivityRegistry.instance.registerLayouts(androidx.core.splashscreen.a.c);
        // The flex, login and scan modules read their hosts and scopes from the echo modules'
        // storage.
        com.tortadex.android.echo_modules.EchoModulesStorageHolder.initialize(this);
        for (final com.tortadex.android.echo_modules.EchoModuleInitializer module : AppModules.modules) {
            module.initialize(this);
        }
    }
}

package com.tortadex.driver;

/**
 * The application the manifest names; {@link BaseApplication} does the start-up.
 */
public class MainApplication extends BaseApplication {

    /**
     * Read by LayoutActivityRegistry when it registers its second group of screens.
     */
    public static int initMarker;
}

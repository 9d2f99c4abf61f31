package com.tortadex.driver;

import java.util.Map;

public abstract class TrackingConfig {

    /**
     * Built once during class initialization; the map remains a mutable HashMap.
     */
    public static final Map<String, String> trackingIdsByCountry = new BuildConfig$1();

    static {
        new BuildConfig$2();
    }
}

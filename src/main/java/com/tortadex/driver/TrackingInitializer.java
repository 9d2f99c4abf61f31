/*
 * Supplies the FULL tracking level and, through initGAConfig, copies the tracking-id map, app
 * name, version and level into the shared GATracker instance.
 */
package com.tortadex.driver;

import android.content.Context;

import com.quanerex.android.analytics.GATracker;

import java.util.Map;

public final class TrackingInitializer {

    /**
     * valueOf throws IllegalArgumentException if TrackingLevel has no constant named FULL.
     */
    public static final GATracker.TrackingLevel trackingLevel = GATracker.TrackingLevel.valueOf("FULL");

    public static void initGAConfig(Context context) {
        final Map trackingIds = TrackingConfig.trackingIdsByCountry;
        final GATracker current = GATracker.instance;
        final GATracker instance;
        // Only the map assignment is made under the GATracker class lock; name, version and level
        // are set after the lock is released.
        synchronized (GATracker.class) {
            instance = GATracker.instance;
            instance.trackerConfigs = trackingIds;
        }
        instance.appName = "Delivery Driver Android";
        instance.appVersion = "8.1.0";
        instance.trackingLevel = trackingLevel;
    }
}

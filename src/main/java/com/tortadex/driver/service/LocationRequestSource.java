package com.tortadex.driver.service;

import com.google.android.gms.location.LocationRequest;

/**
 * Supplies the request used for fresh updates and decides, after each result, whether updates
 * continue.
 */
public interface LocationRequestSource {

    LocationRequest createLocationRequest();

    /**
     * Whether the provider should continue listening for location updates after the first
     * location result is delivered
     */
    boolean shouldContinueUpdates();
}

package com.tortadex.driver.service;

import android.location.Location;

/**
 * Returning false for a null location delivers a null position to the listener.
 */
public interface LocationFilter {

    /**
     * Controls whether the last known location is discarded and fresh location updates are requested instead
     *
     * @param location - last known location, may be null
     * @return true - if fresh location updates should be requested
     * false - if the given location should be delivered as it is
     */
    boolean acceptLocation(Location location);
}

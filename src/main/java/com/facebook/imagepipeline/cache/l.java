package com.facebook.imagepipeline.cache;

import android.location.Location;

import com.tortadex.driver.service.LocationFilter;

/**
 * Small no-argument classes of several modules, merged into one class (R8 horizontal merging);
 * each role is one interface it implements. A module whose role is not here yet adds it, with
 * its members, documented below.
 * <ul>
 * <li>{@link LocationFilter}: the delivery detail screen's location filter, which always asks
 * for fresh location updates, whatever the last known location.</li>
 * </ul>
 */
public class l implements LocationFilter {

    @Override
    public boolean acceptLocation(Location location) {
        return true;
    }
}

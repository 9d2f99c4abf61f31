package com.facebook.common.memory;

import android.location.Location;

import com.tortadex.driver.service.LocationFilter;

/**
 * Small no-argument classes of several modules, merged into one class (R8 horizontal merging);
 * each role is one interface it implements. A module whose role is not here yet adds it, with
 * its members, documented below.
 * <ul>
 * <li>{@link LocationFilter}: the driver's default location filter. The last known location is
 * used as it is unless there is none or it is older than {@link #MAX_LOCATION_AGE_MS}, in which
 * case fresh location updates are requested.</li>
 * </ul>
 */
public class b implements LocationFilter {

    public static final long MAX_LOCATION_AGE_MS = 60_000L;

    @Override
    public boolean acceptLocation(Location location) {
        return location == null || System.currentTimeMillis() - location.getTime() > MAX_LOCATION_AGE_MS;
    }
}

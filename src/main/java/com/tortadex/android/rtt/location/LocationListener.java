package com.tortadex.android.rtt.location;

/**
 * Gets each outcome of a LocationTracker: a TrackingSuccessResult with the location or a
 * TrackingErrorResult.
 */
public interface LocationListener {
    void onLocationUpdate(LocationRequest result);
}

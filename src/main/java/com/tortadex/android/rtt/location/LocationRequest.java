package com.tortadex.android.rtt.location;

/**
 * An outcome a LocationTracker hands its listeners: TrackingSuccessResult or TrackingErrorResult.
 */
public abstract class LocationRequest {}

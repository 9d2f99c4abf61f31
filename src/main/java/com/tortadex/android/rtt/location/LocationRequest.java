package com.tortadex.android.rtt.location;

/**
 * Abstract with no members, so it exists only to be extended.
 */
public abstract class LocationRequest {}

package com.quanerex.android.commons.location.model;

/**
 * Where a {@link Geolocation} came from. Parcels hold the ordinal, so the order is fixed.
 */
public enum GeolocationProviders {
    GPS,
    NETWORK,
    PASSIVE,
    WIFI
}

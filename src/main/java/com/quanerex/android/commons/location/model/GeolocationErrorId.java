package com.quanerex.android.commons.location.model;

/**
 * Why no {@link Geolocation} could be had. Parcels hold the ordinal, so the order is fixed.
 */
public enum GeolocationErrorId {
    PERMISSION_DENIED,
    PROVIDER_DISABLED,
    TIMEOUT,
    UNKNOWN
}

package com.quanerex.android.maps.views;

/**
 * Implements e and keeps the MapView it was created for.
 */
public final class MapClusterClickListener implements com.google.maps.android.clustering.e {

    public final MapView mapView;

    public MapClusterClickListener(final MapView mapView) {
        this.mapView = mapView;
    }
}

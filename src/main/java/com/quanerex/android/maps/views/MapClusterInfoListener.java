package com.quanerex.android.maps.views;

/**
 * Implements c and keeps the MapView it was created for.
 */
public final class MapClusterInfoListener implements com.google.maps.android.clustering.c {

    public final MapView mapView;

    public MapClusterInfoListener(final MapView mapView) {
        this.mapView = mapView;
    }
}

/*
 * Applies a pending forced visible region to the map camera. With a map present, it animates the
 * camera to fit the region and then clears the region. With no map yet, it only records the
 * region's center as previousTarget and leaves the region set, so MapLoadedListener applies it
 * once the map loads.
 */
package com.quanerex.android.maps.views;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

public final class ForcedRegionCameraRunnable implements Runnable {

    public final MapView mapView;
    public final int padding;

    public ForcedRegionCameraRunnable(final MapView mapView, final int padding) {
        this.mapView = mapView;
        this.padding = padding;
    }

    @Override
    public void run() {
        final GoogleMap map = mapView.map;
        if (map != null && mapView.forcedVisibleRegion != null) {
            // Padding is in pixels around the bounds. The 500 ms animation reports its end to
            // mapView.zoomCallback.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(mapView.forcedVisibleRegion,
                padding), 500, mapView.zoomCallback);
            // Clearing the region makes it apply once. A later run with no new region does
            // nothing.
            mapView.forcedVisibleRegion = null;
        } else if (map == null) {
            final LatLngBounds forcedVisibleRegion = mapView.forcedVisibleRegion;
            if (forcedVisibleRegion != null) {
                mapView.previousTarget = forcedVisibleRegion.getCenter();
            }
        }
    }
}

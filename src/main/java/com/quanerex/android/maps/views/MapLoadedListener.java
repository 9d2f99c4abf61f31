/*
 * Sets the map's first camera position from MapView state once the map finishes loading. A forced
 * region takes priority; otherwise the last saved target is used at the saved zoom. The external
 * mapLoadedCallback is notified before loaded is set, so that callback still sees loaded as false.
 */
package com.quanerex.android.maps.views;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

public final class MapLoadedListener implements GoogleMap.OnMapLoadedCallback {

    public final MapView mapView;

    public MapLoadedListener(final MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onMapLoaded() {
        // Both branches use mapView.map without a null check, so it must be assigned before this
        // callback fires.
        if (mapView.forcedVisibleRegion != null) {
            // Moves the camera without animation and with zero padding, and leaves
            // forcedVisibleRegion set.
            mapView.map.moveCamera(CameraUpdateFactory.newLatLngBounds(mapView.forcedVisibleRegion, 0));
        } else {
            if (mapView.previousTarget != null) {
                // Make sure the view is updated to show the correct position
                mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapView.previousTarget, mapView.zoom));

                mapView.updateMyLocationIconAppearance();
            }
        }
        if (mapView.mapLoadedCallback != null) {
            mapView.mapLoadedCallback.onMapLoaded();
        }
        mapView.loaded = true;
    }
}

/*
 * Copies the map's zoom level into mapView.zoom when a camera animation finishes, for
 * MapLoadedListener to reuse when it restores previousTarget. A cancelled animation leaves the
 * stored zoom unchanged.
 */
package com.quanerex.android.maps.views;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

public final class ZoomTrackingCallback implements GoogleMap.CancelableCallback {

    public final MapView mapView;

    public ZoomTrackingCallback(final MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onFinish() {
        final CameraPosition position = mapView.map.getCameraPosition();
        if (position != null) {
            mapView.zoom = position.zoom;
        }
    }

    @Override
    public void onCancel() {
        // Do nothing
    }
}

/*
 * Clustering manager that reacts when the camera settles on a real target: it hands that target to
 * the MapView, then reclusters the items. A click on a marker whose z-index is 0 also calls the
 * zoom callback before the default click handling runs.
 */
package com.quanerex.android.maps.utils;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;
import com.quanerex.android.maps.MapZoomCallback;
import com.quanerex.android.maps.views.MapView;

public final class MapClusterRenderer extends ClusterManager<com.quanerex.android.maps.model.MapClusterItem> {
    public final MapView mapView;
    public final GoogleMap googleMap;
    public final MapZoomCallback listener;

    public MapClusterRenderer(Context context, MapView mapView, GoogleMap googleMap, MapZoomCallback mapZoomCallback) {
        super(context, googleMap);
        this.mapView = mapView;
        this.googleMap = googleMap;
        this.listener = mapZoomCallback;
    }

    @Override
    public final void onCameraIdle() {
        CameraPosition cameraPosition = this.googleMap.getCameraPosition();
        // A missing camera position gives a null target, which the check below ignores like a (0,
        // 0) one.
        LatLng latLng = cameraPosition != null ? cameraPosition.target : null;
        // A (0, 0) target means the camera has not been placed yet
        if (!(latLng != null && (latLng.latitude != 0.0d || latLng.longitude != 0.0d))) {
            return;
        }
        super.onCameraIdle();
        LatLng latLng2 = cameraPosition.target;
        this.mapView.saveLastTarget();
        this.mapView.onNewLocationLanded(latLng2);
        // Recomputes the clusters for the camera's new view.
        cluster();
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Only markers whose z-index is exactly 0 trigger the zoom callback, and only when a
        // callback was supplied.
        if (0.0f == marker.getZIndex()) {
            MapZoomCallback callback = this.listener;
            if (callback != null) {
                marker.getPosition();
                callback.onZoom();
            }
        }
        // Whether the click counts as consumed is left to the default handling.
        return super.onMarkerClick(marker);
    }
}

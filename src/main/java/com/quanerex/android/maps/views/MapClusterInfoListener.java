package com.quanerex.android.maps.views;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.quanerex.android.maps.model.MapClusterItem;

/**
 * A tap on a cluster: pins that share one position are spread around it; otherwise the map
 * zooms in on the cluster.
 */
public final class MapClusterInfoListener implements ClusterManager.OnClusterClickListener<MapClusterItem> {

    public final MapView mapView;

    public MapClusterInfoListener(final MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean onClusterClick(final Cluster<MapClusterItem> cluster) {
        if (mapView.hasSamePosition(cluster)) {
            mapView.moveMarkers(cluster);
        } else if (mapView.map != null) {
            final float zoom = mapView.map.getCameraPosition().zoom + 2;
            mapView.map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), zoom));
        }
        return true;
    }
}

/*
 * Forwards a tapped clustered pin to mapView.changeSelectedMarker. Returning true marks the click
 * as handled, so the clustering library skips its default marker handling.
 */
package com.quanerex.android.maps.views;

import com.google.maps.android.clustering.ClusterManager;
import com.quanerex.android.maps.model.MapClusterItem;

/**
 * A tap on a single pin selects it.
 */
public final class MapClusterClickListener implements ClusterManager.OnClusterItemClickListener<MapClusterItem> {

    public final MapView mapView;

    public MapClusterClickListener(final MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean onClusterItemClick(final MapClusterItem item) {
        mapView.changeSelectedMarker(item);
        return true;
    }
}

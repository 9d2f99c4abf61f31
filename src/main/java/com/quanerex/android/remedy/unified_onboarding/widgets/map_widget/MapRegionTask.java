/*
 * Deferred job that recenters a widget's map on one coordinate with zero padding. If the map is
 * not ready when it runs, it does nothing, and nothing retries it.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.map_widget;

import com.google.android.gms.maps.model.LatLng;

public final class MapRegionTask implements Runnable {

    public final MapWidget widget;
    public final double latitude;
    public final double longitude;

    public MapRegionTask(final MapWidget widget, final double latitude, final double longitude) {
        this.widget = widget;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        if (widget.mapView.isMapReady()) {
            widget.mapView.setVisibleRegionWithPadding(0, new LatLng(latitude, longitude));
        }
    }
}

/*
 * Handles a tap on the map by posting MapClickedEvent on the default EventBus, which selectable
 * cards pass to their presenter's onMapClick. It then deselects the last pin and hands the tapped
 * point to mapView's own click check.
 */
package com.quanerex.android.maps.views;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public final class MapClickListener implements GoogleMap.OnMapClickListener {

    public final MapView mapView;

    public MapClickListener(final MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onMapClick(final LatLng point) {
        de.greenrobot.event.EventBus.getDefault().post(new MapView.MapClickedEvent());
        mapView.deselectLastSelectedPin();
        mapView.checkOnMapClickListener(point);
    }
}

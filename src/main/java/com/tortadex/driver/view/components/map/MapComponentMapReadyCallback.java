/*
 * Receives the map requested in MapComponentLayout.bind and stores it on the layout. It then sets
 * the map to normal type, turns off the map toolbar, attaches a shared click listener, and
 * registers a load callback of the same kind the layout calls directly on later binds.
 */
package com.tortadex.driver.view.components.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.tortadex.android.components.ui.component.SwitchingCallback;

public final class MapComponentMapReadyCallback implements OnMapReadyCallback {

    public final MapComponentLayout mapComponent;

    public MapComponentMapReadyCallback(final MapComponentLayout mapComponent) {
        this.mapComponent = mapComponent;
    }

    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        mapComponent.googleMap = googleMap;

        // A null map is still stored, so googleMap stays null and the next bind requests a map
        // again.
        if (googleMap != null) {
            mapComponent.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapComponent.googleMap.getUiSettings().setMapToolbarEnabled(false);
            mapComponent.googleMap.setOnMapClickListener(androidx.core.splashscreen.KindSingleton.mapClickListener);
            mapComponent.googleMap.setOnMapLoadedCallback(
                new SwitchingCallback(mapComponent, 1));
        }
    }

}

/*
 * Serves a list of map points to the map view. It reads from a list that MapWidget later clears
 * and refills in place.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.map_widget;

import com.quanerex.android.maps.MapPoint;
import com.quanerex.android.maps.MapPointSource;

import java.util.List;

public final class MapPointAdapter extends MapPointSource {

    public final List<MapPoint> points;

    public MapPointAdapter(final List<MapPoint> points) {
        // The list must hold at least one point, or get(0) throws.
        this.mapPoint = points.get(0);
        this.points = points;
    }

    @Override
    public final int getPointCount() {
        return points.size();
    }

    @Override
    public final MapPoint getPointAt(final int index) {
        return points.get(index);
    }
}

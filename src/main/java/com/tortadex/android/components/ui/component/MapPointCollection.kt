package com.tortadex.android.components.ui.component

import com.quanerex.android.maps.MapPoint
import com.quanerex.android.maps.MapPointSource

/**
 * MapPoint source backed by a list of points.
 *
 * @param mapPoint MapPoint that define the center of the map.
 * @param points Points to render into the map.
 */
class MapPointCollection(mapPoint: MapPoint?, val points: List<MapPointWithPosition>) : MapPointSource() {

    /**
     * The center comes only from mapPoint, never from an entry of points.
     */
    init {
        this.mapPoint = mapPoint
    }

    override fun getPointCount() = points.size

    override fun getMapPoint() = mapPoint

    /**
     * Indices outside 0 until getPointCount() throw.
     */
    override fun getPointAt(index: Int) = points[index]

}

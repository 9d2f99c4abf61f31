/*
 * Abstract indexed source of map points that also holds one separate point.
 */
package com.quanerex.android.maps;

public abstract class MapPointSource {
    public MapPoint mapPoint;

    public MapPoint getMapPoint() {
        // Returns null until mapPoint is assigned.
        return this.mapPoint;
    }

    public abstract int getPointCount();

    public abstract MapPoint getPointAt(int i);
}

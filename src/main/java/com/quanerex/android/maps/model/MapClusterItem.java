/*
 * Wraps a MapPoint as an item for the clustering library, keeping its list index and a selection
 * flag. The selection flag decides which pin bitmap getPinIcon returns.
 */
package com.quanerex.android.maps.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.quanerex.android.maps.MapPoint;

public class MapClusterItem implements ClusterItem {
    public final int index;
    public final MapPoint mapPoint;
    /**
     * Taken from the point's coordinates once, in the constructor; later changes to mapPoint do
     * not move it.
     */
    public LatLng position;
    public boolean selected;

    public MapClusterItem(MapPoint mapPoint, int i) {
        this.position = new LatLng(mapPoint.getLatitude(), mapPoint.getLongitude());
        this.mapPoint = mapPoint;
        this.index = i;
    }

    public Bitmap getPinIcon(Context context) {
        return this.mapPoint.getPinIcon(context, this.selected);
    }

    @Override
    public LatLng getPosition() {
        return this.position;
    }

    @Override
    public String getTitle() {
        // A non-null title becomes a String through toString, and a null title stays null.
        return this.mapPoint.getTitle() == null ? null : this.mapPoint.getTitle().toString();
    }

    @Override
    public String getSnippet() {
        // The item provides no snippet and no z-index.
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }
}

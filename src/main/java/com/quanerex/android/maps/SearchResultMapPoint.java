/*
 * MapPoint with an icon resource and a subtitle for search results; its setter overrides narrow
 * the return type, so chained calls stay typed as SearchResultMapPoint.
 */
package com.quanerex.android.maps;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

public class SearchResultMapPoint extends MapPoint {
    @DrawableRes
    private int icon;
    private String mapPointId;
    private CharSequence subtitle;

    public int getIcon() {
        return this.icon;
    }

    public CharSequence getSubtitle() {
        return this.subtitle;
    }

    @Override
    public SearchResultMapPoint setDefaultIcon(Bitmap bitmap) {
        super.setDefaultIcon(bitmap);
        return this;
    }

    /**
     * setLatitude is not overridden, so a chain that passes through it continues as a plain
     * MapPoint.
     */
    @Override
    public SearchResultMapPoint setLongitude(double d) {
        super.setLongitude(d);
        return this;
    }

    @Override
    public SearchResultMapPoint setSelectedIcon(Bitmap bitmap) {
        super.setSelectedIcon(bitmap);
        return this;
    }
}

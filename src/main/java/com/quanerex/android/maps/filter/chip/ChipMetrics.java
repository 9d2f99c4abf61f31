/*
 * Holds the per-chip pixel sizes, the cross drawable and the icon bounds that ChipView measures,
 * animates and resets; a width of zero makes onMeasure capture the widths again.
 */
package com.quanerex.android.maps.filter.chip;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;

public final class ChipMetrics {
    public Rect bounds;
    public int closeIconWidth;
    public int currentWidth;
    public Drawable crossDrawable;
    public int measuredWidth;

    public ChipMetrics(Context context) {
        this.crossDrawable = ContextCompat.getDrawable(context, R.drawable.maps_chip_vector_drawable_appear);
    }
}

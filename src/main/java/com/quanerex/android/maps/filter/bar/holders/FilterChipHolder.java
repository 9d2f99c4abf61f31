/*
 * Holder for a chip in the filter bar, built from one of two layouts depending on the constructor.
 * The two-argument form inflates maps_item_action. The three-argument form inflates
 * maps_item_filter and passes the animation flag to its ChipView.
 */
package com.quanerex.android.maps.filter.bar.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tortadex.driver.R;
import com.quanerex.android.maps.filter.chip.ChipView;

public final class FilterChipHolder extends BaseChipHolder {

    public FilterChipHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot false leaves adding the view to RecyclerView, and the parent
        // only supplies layout params.
        super(inflater.inflate(R.layout.maps_item_action, parent, false));
    }

    public FilterChipHolder(LayoutInflater inflater, ViewGroup parent, final boolean enableQfAnimation) {
        super(inflater.inflate(R.layout.maps_item_filter, parent, false));

        ChipView maps_item_filter_name_view = itemView.findViewById(R.id.maps_item_filter_name_view);
        // If the inflated layout has no view with that id, the flag is silently ignored.
        if (maps_item_filter_name_view != null) {
            maps_item_filter_name_view.setQuickFilterAnimationEnabled(enableQfAnimation);
        }
    }
}

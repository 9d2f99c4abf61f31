/*
 * Holds a section row inflated from its own layout, and binds an item to that row shown as a
 * CheckBox.
 */
package com.quanerex.android.maps.filter.screen.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.tortadex.driver.R;

public final class FilterSectionViewHolder extends FilterScreenViewHolder {
    @Override
    public final void bind(Object obj) {
        java.util.Objects.toString(obj);
        // The root view of the section layout must be a CheckBox, or this cast fails.
        CheckBox checkBox = (CheckBox) this.itemView;
        throw null;
    }

    public FilterSectionViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false lets the parent supply layout params while the RecyclerView attaches the
        // row itself.
        super(layoutInflater.inflate(R.layout.maps_item_filter_screen_section_row, viewGroup, false));
    }
}

/*
 * Base holder for filter screen rows; each subclass shows a single item, whatever its type, in
 * itemView.
 */
package com.quanerex.android.maps.filter.screen.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FilterScreenViewHolder extends RecyclerView.ViewHolder {
    public abstract void bind(Object obj);

    public FilterScreenViewHolder(View view) {
        super(view);
    }
}

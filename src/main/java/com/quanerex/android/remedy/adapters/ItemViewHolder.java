package com.quanerex.android.remedy.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemViewHolder for remedy flow items adapters.
 *
 */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * ItemViewHolder for remedy flow items adapters.
     *
     * @param view The data view for the viewHolder.
     * @see View
     */
    public ItemViewHolder(final View view) {
        // Subclasses supply bind(). The item is typed Object, so any model can be passed in.
        super(view);
    }

    /**
     * Bind data to a viewHolder.
     *
     * @param item that will be shown by this viewHolder.
     */
    public abstract void bind(Object item);
}

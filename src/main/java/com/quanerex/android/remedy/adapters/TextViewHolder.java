package com.quanerex.android.remedy.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The viewHolder for showing text.
 *
 */
public final class TextViewHolder extends RecyclerView.ViewHolder {

    /**
     * The viewHolder for showing text.
     *
     * @param itemView The view that will be bind to the viewHolder.
     */
    public TextViewHolder(final View itemView) {
        // Passes the view to ViewHolder unchanged. This holder keeps no fields of its own.
        super(itemView);
    }
}

package com.quanerex.android.remedy.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for checkbox.
 *
 */
public final class CheckboxViewHolder extends RecyclerView.ViewHolder {

    /**
     * ViewHolder for checkbox.
     *
     * @param view the view of this viewHolder.
     */
    public CheckboxViewHolder(final View view) {
        // Adds nothing to RecyclerView.ViewHolder and passes the view through unchanged.
        super(view);
    }
}

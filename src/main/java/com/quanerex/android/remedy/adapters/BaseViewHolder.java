package com.quanerex.android.remedy.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseViewHolder for remedy flow options.
 *
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * BaseViewHolder for all the viewHolders in the library.
     *
     * @param itemView The View containing the information of this viewHolder.
     * @see View
     */
    public BaseViewHolder(final View itemView) {
        // Abstract with no abstract methods, so only subclasses can be created.
        super(itemView);
    }
}

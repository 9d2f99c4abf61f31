package com.quanerex.android.remedy.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for a button.
 *
 */
public final class ButtonViewHolder extends RecyclerView.ViewHolder {

    /**
     * ViewHolder for a button.
     *
     * @param checkBoxButton the view.
     * @see View
     */
    public ButtonViewHolder(final View checkBoxButton) {
        // Passes the view straight to ViewHolder. No fields or binding are kept here.
        super(checkBoxButton);
    }
}

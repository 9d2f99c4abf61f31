package com.quanerex.android.remedy.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for loadings.
 *
 */
public final class SpinnerViewHolder extends RecyclerView.ViewHolder {

    /**
     * ViewHolder for loadings.
     *
     * @param container view containing the loading.
     * @see View
     */
    public SpinnerViewHolder(final View container) {
        // Passes the container to ViewHolder unchanged. This holder stores nothing else.
        super(container);
    }
}

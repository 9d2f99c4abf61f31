package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a flox paginated list: the view built for one brick, or the loading row.
 */
public class BrickViewHolder extends RecyclerView.ViewHolder {

    public BrickViewHolder(final View itemView) {
        super(itemView);
    }
}

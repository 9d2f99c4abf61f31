package com.quanerex.android.maps.filter.bar.holders;

import android.support.v4.media.c;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseChipHolder extends RecyclerView.ViewHolder {

    public BaseChipHolder(View itemView) {
        super(itemView);
    }

    public final void resetTag() {
        // Passes the item view's current tag, which can be null.
        c.A(itemView.getTag());
    }
}

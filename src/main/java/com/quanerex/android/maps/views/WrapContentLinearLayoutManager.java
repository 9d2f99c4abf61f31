/*
 * Horizontal, non-reversed LinearLayoutManager. Its layout pass catches any
 * IndexOutOfBoundsException thrown by the superclass and drops it, so that layout pass is
 * abandoned instead of propagating the exception.
 */
package com.quanerex.android.maps.views;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(final Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public final void onLayoutChildren(@NonNull final RecyclerView.Recycler recycler,
        @NonNull final RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // ignore this exception
        }
    }
}

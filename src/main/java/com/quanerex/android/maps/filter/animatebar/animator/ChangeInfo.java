package com.quanerex.android.maps.filter.animatebar.animator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A pending change animation: the holder leaving, the holder arriving, and where it moves from and
 * to.
 */
public final class ChangeInfo {

    public RecyclerView.ViewHolder oldHolder;
    public RecyclerView.ViewHolder newHolder;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    public ChangeInfo(final RecyclerView.ViewHolder oldHolder, final RecyclerView.ViewHolder newHolder,
        final int fromX, final int fromY, final int toX, final int toY) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}

/*
 * Mutable record of one pending move: a ViewHolder and four int bounds. DispatchAnimationsRunnable
 * reads right minus left as the x distance and bottom minus top as the y distance.
 */
package com.quanerex.android.maps.filter.animatebar.animator;

import androidx.recyclerview.widget.RecyclerView;

public final class AnimationInfo {

    public final RecyclerView.ViewHolder holder;

    public int left;

    public int top;

    public int right;

    public int bottom;

    public AnimationInfo(final RecyclerView.ViewHolder holder, final int left, final int top, final int right, final int bottom) {
        this.holder = holder;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

}
